/*
 * Shows news as a scrolling list that fetches more items near its end and sends every user action
 * to a presenter, which answers through the view contract. The presenter is created and attached
 * in onResume only while it is null. onDestroyView detaches and drops it, so the next resume
 * builds a new one and runs setupViews again. The isLoading flag is shared by the scroll listener,
 * swipe refresh, retry button and presenter callbacks, and it gates load-more requests. The
 * details button opens a dialog whose share and copy actions go back to the presenter.
 */
package ir.dorrora.sesoot.ui.bet.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.util.ArrayList;

public class FragmentBetNews extends BaseFragment implements BetNewsContract.ViewContract {
    @BindView(R.id.recyclerViewNews)
    GridRecyclerView recyclerViewNews;
    @BindView(R.id.btnGetNews)
    ParsiButton btnGetNews;
    @BindView(R.id.linearNoNews)
    LinearLayout linearNoNews;
    @BindView(R.id.swipeRefreshLayoutNews)
    SwipeRefreshLayout swipeRefreshLayoutNews;

    private BetNewsContract.PresenterContract presenter;
    /**
     * Starts true so no load-more can fire before the first list arrives. Each request sets it,
     * and showNewsList, addNewsToList, showNewsLoadError and showNoNewsItemsAvailable clear it.
     */
    private boolean isLoading = true;
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition;
    /**
     * The same list instance is handed to the adapter: showNewsList clears and refills it, and
     * addNewsToList appends to it.
     */
    private ArrayList<NewsItem> newsItems;
    private AdapterNews newsAdapter;
    /**
     * Kept as a field so the dialog's callbacks can remove the same dialog they belong to.
     */
    private FragmentBetNewsDetails newsDetailsFragment;

    public static FragmentBetNews newInstance() {
        return new FragmentBetNews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_news, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null on the first resume and after onDestroyView, so attaching and
        // setupViews run once per view, not on every resume.
        if (presenter == null) {
            presenter = new PresenterBetNews();
            presenter.attachView(this);
            setupViews();
        }
    }

    @OnClick(R.id.btnGetNews)
    public void onRetryGetNewsClick() {
        // Marks a request as pending so scrolling cannot also ask for more while the reload runs.
        isLoading = true;
        presenter.onNewsReloadClick();
    }

    private void setupViews() {
        swipeRefreshLayoutNews.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimary);
        swipeRefreshLayoutNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = true;
                // Stops the swipe spinner at once instead of waiting for the reload to finish.
                swipeRefreshLayoutNews.setRefreshing(false);
                presenter.onNewsReloadClick();
            }
        });
        // The empty panel stays hidden until the presenter reports an error or no items.
        linearNoNews.setVisibility(View.GONE);
    }


    @Override
    public void updatePageSubTitle() {
    }

    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_news_load));
    }

    @Override
    public void showNewsList(ArrayList<NewsItem> newsItems) {
        linearNoNews.setVisibility(View.GONE);
        isLoading = false;
        // The list is created on the first call and reused afterwards, so the adapter always
        // shares it.
        if (this.newsItems == null) {
            this.newsItems = new ArrayList<>();
        }
        this.newsItems.clear();
        this.newsItems.addAll(newsItems);
        // A new adapter is built for every full list; its listener only forwards taps to the
        // presenter.
        newsAdapter = new AdapterNews(this.newsItems, new NewsActionListener() {
            @Override
            public void onNewsItemSelected(NewsItem newsItem) {
                presenter.onNewsItemClick(newsItem);
            }

            @Override
            public void onNewsDetailsRequested(NewsItem newsItem) {
                presenter.onShowNewsDetailsClick(newsItem);
            }
        });
        // A grid with one column lays items out as a vertical list. GridLayoutManager extends
        // LinearLayoutManager, so the cast in onScrolled holds.
        recyclerViewNews.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewNews.setAdapter(newsAdapter);
        recyclerViewNews.scheduleLayoutAnimation();
        // Removes the listener added by an earlier showNewsList, so repeated reloads do not stack
        // listeners that each request more.
        recyclerViewNews.clearOnScrollListeners();
        recyclerViewNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Example: with 5 visible, the first at 15 and 20 in total, 5 + 15 >= 20 and 5
                    // != 20, so a page is requested. If all 6 of 6 items fit on screen, nothing is
                    // requested. A visible count of 0 (no children laid out) never triggers.
                    if (!isLoading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                            && visibleItemCount != totalItemCount) && visibleItemCount > 0) {
                        // Set before calling the presenter so further scroll events do not repeat
                        // the request.
                        isLoading = true;
                        presenter.onLoadMoreNewsClick();
                    }
                }
            }
        });
    }

    @Override
    public void addNewsToList(ArrayList<NewsItem> newsItems) {
        linearNoNews.setVisibility(View.GONE);
        isLoading = false;
        // Needs showNewsList to have run first, since that creates both this list and newsAdapter.
        // The adapter sees the new items because it holds the same list.
        this.newsItems.addAll(newsItems);
        newsAdapter.notifyDataSetChanged();
        recyclerViewNews.scheduleLayoutAnimation();
    }

    @Override
    public void openNewsDetailsPage(NewsItem newsItem) {
        // Each call builds a new dialog and overwrites the field. Every callback removes the
        // dialog before passing the action on.
        newsDetailsFragment = FragmentBetNewsDetails.newInstance(newsItem, new FragmentBetNewsDetails.OnNewsDetailsListener() {
            @Override
            public void onNewsLinkClick(String url) {
                removeDialogFragment(newsDetailsFragment);
                IntentUtils.openLinkInBrowser(activity, url, " ", " ");
            }

            @Override
            public void onNewsShareClick(NewsItem newsItem) {
                removeDialogFragment(newsDetailsFragment);
                presenter.onShareNewsClick(newsItem);
            }

            @Override
            public void onNewsCopyToClipboardClick(NewsItem newsItem) {
                removeDialogFragment(newsDetailsFragment);
                presenter.onCopyNewsToClipboardClick(newsItem);
            }
        });
        showDialogFragment(newsDetailsFragment);
    }

    @Override
    public void showNewsLoadError() {
        // Clears the flag so retry or scrolling can request again, and shows the empty panel that
        // holds the retry button.
        isLoading = false;
        showErrorMessage(getString(R.string.news_err_load));
        linearNoNews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNewsItemsAvailable() {
        isLoading = false;
        linearNoNews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopiedToClipboardSuccessful() {
        showSuccessMessage(getString(R.string.news_copied_to_clipboard));
    }

    @Override
    public void shareNews(String newsTitle, String newsUrl) {
        IntentUtils.shareText(activity, newsTitle, newsUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the presenter makes the next onResume attach a new one to the new view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * An inner (non-static) class so binding can reach the fragment's activity for the placeholder
     * drawable and the animation.
     */
    class AdapterNews extends RecyclerView.Adapter {
        private ArrayList<NewsItem> items;
        private NewsActionListener listener;

        public AdapterNews(ArrayList<NewsItem> items, NewsActionListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolderNews onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_news, parent, false);
            return new ViewHolderNews(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolderNews holderNews = (ViewHolderNews) holder;
            // The item is read once and captured by both click listeners, so a tap reports the
            // item bound at this position.
            NewsItem item = items.get(position);
            // The default banner drawable is passed along with the remote image address for this
            // row.
            ImageLoader.getInstance().loadRemoteImage(item.getImageUrl(), holderNews.imgNews, ContextCompat.getDrawable(activity ,R.drawable.banner_default_news_bet), null);
            holderNews.tvNewsTitle.setText(items.get(position).getTitle());
            holderNews.tvNewsDate.setText(PersianDateUtils.getDateWithNames(items.get(position).getDate()));
            holderNews.linearNewsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewsItemSelected(item);
                }
            });

            holderNews.relativeLayoutDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewsDetailsRequested(item);
                }
            });
            // The animation runs on every bind, including recycled rows brought back by scrolling.
            AnimUtils.setFallDownMotion(activity, holderNews.linearNewsItem);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolderNews extends RecyclerView.ViewHolder {
            @BindView(R.id.linearNewsItem)
            LinearLayout linearNewsItem;
            @BindView(R.id.imgNews)
            AppCompatImageView imgNews;
            @BindView(R.id.tvNewsTitle)
            ParsiTextView tvNewsTitle;
            @BindView(R.id.tvNewsDate)
            ParsiTextView tvNewsDate;
            @BindView(R.id.relativeSeeNewsDetails)
            RelativeLayout relativeLayoutDetails;

            public ViewHolderNews(@NonNull View itemView) {
                super(itemView);
                // Fills the @BindView fields from the row view using the matching ViewHolderNews
                // binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lets the adapter report taps without knowing the presenter; showNewsList supplies an
     * implementation that forwards both calls.
     */
    interface NewsActionListener {
        void onNewsItemSelected(NewsItem newsItem);

        void onNewsDetailsRequested(NewsItem newsItem);
    }
}
