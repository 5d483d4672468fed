/*
 * Shows the news feed as a paged, pull-to-refresh list and opens a detail dialog for one item. A
 * NewsPresenter is created and attached in onResume, and detached in onDestroyView. The presenter
 * pushes results back through the ViewContract methods: showNewsList replaces the list and builds
 * a fresh adapter and scroll listener, and addNewsToList appends a page. The loading flag is
 * shared by the retry button, pull-to-refresh and the scroll listener. It blocks further load-more
 * requests until a result, an empty state or an error arrives.
 */
package ir.dorrora.sesoot.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.util.ArrayList;

public class FragmentNews extends BaseFragment
        implements NewsContract.ViewContract {

    /**
     * Non-null only between onResume and onDestroyView; all click and scroll callbacks go through
     * it.
     */
    private NewsContract.PresenterContract presenter;
    /**
     * The same list object is handed to AdapterNews, so appending here and calling
     * notifyDataSetChanged updates the adapter without rebuilding it.
     */
    private ArrayList<NewsItem> newsItems;
    private AdapterNews adapter;
    private FragmentNewsDetail newsDetailFragment;

    @BindView(R.id.swipeRefreshLayoutNews)
    SwipeRefreshLayout swipeRefreshLayoutNews;
    @BindView(R.id.recyclerViewNews)
    GridRecyclerView recyclerViewNews;
    @BindView(R.id.linearNoNews)
    LinearLayout linearNoNews;
    @BindView(R.id.btnGetNews)
    ParsiButton btnGetNews;

    /**
     * Scroll metrics refreshed on each downward scroll and used only by the load-more check.
     */
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * True while a request to the presenter is pending. It starts true so that no load-more fires
     * before the first list arrives.
     */
    private boolean loading = true;
    private RecyclerView.OnScrollListener scrollListener;

    public static FragmentNews newInstance() {

        FragmentNews sheetNews = new FragmentNews();
        return sheetNews;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_news, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is cleared in onDestroyView, so views are set up once per view lifetime,
        // not on every resume.
        if (presenter == null) {
            presenter = new NewsPresenter();
            presenter.attachView(this);
            setupViews();
        }

    }

    @OnClick(R.id.btnGetNews)
    public void onRetryGetNewsClick() {
        // Marks a request as pending so that scrolling cannot also trigger load-more while the
        // reload runs.
        loading = true;
        presenter.onNewsReloadClick();
    }

    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.news_page_title));

        swipeRefreshLayoutNews.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayoutNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading = true;
                // The spinner is hidden at once; progress comes from showLoading instead.
                swipeRefreshLayoutNews.setRefreshing(false);
                presenter.onNewsReloadClick();
            }
        });

        // The empty-state panel stays hidden until the presenter reports no items or an error.
        linearNoNews.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_news_load));
    }

    @Override
    public void showNewsList(ArrayList<NewsItem> newsItems) {
        linearNoNews.setVisibility(View.GONE);
        loading = false;

        if (this.newsItems == null) {
            this.newsItems = new ArrayList<>();
        }
        // Clearing and refilling keeps the same list object across reloads; the caller's list is
        // copied, not stored.
        this.newsItems.clear();
        this.newsItems.addAll(newsItems);

        // A new adapter is built on every full load, so earlier adapters and their listeners are
        // dropped.
        adapter = new AdapterNews(this.newsItems, new NewsItemListener() {
            @Override
            public void onNewsItemClick(NewsItem newsItem) {
                presenter.onNewsItemClick(newsItem);
            }

            @Override
            public void onShowNewsDetailsClick(NewsItem newsItem) {
                presenter.onShowNewsDetailsClick(newsItem);
            }
        });

        // A one-column vertical grid; the scroll listener below can cast it to LinearLayoutManager
        // because GridLayoutManager extends it.
        recyclerViewNews.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewNews.setAdapter(adapter);
        recyclerViewNews.scheduleLayoutAnimation();

        // Without removing the previous listener, each reload would add another one and fire
        // load-more several times per scroll.
        if (scrollListener != null) {
            recyclerViewNews.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Request the next page once the list is scrolled down to its end.
                if (dy > 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    // The check passes when the last visible row reaches the end, e.g. 5 visible
                    // from position 15 of 20 gives 20 >= 20. A list that fits on screen (5 visible
                    // of 5) never asks for more, and an empty layout or a pending request also
                    // blocks it.
                    if ((visibleItemCount + firstVisibleItem >= totalItemCount)
                            && (visibleItemCount != totalItemCount)
                            && (visibleItemCount > 0)
                            && (loading == false)) {

                        // The flag is set before calling the presenter so that later scroll events
                        // do not request the same page again.
                        loading = true;
                        presenter.onLoadMoreNewsClick();
                    }
                }

            }
        };
        recyclerViewNews.addOnScrollListener(scrollListener);
    }

    @Override
    public void addNewsToList(ArrayList<NewsItem> moreNews) {
        // Relies on showNewsList having run first, since that creates newsItems and adapter.
        linearNoNews.setVisibility(View.GONE);
        loading = false;
        this.newsItems.addAll(moreNews);
        adapter.notifyDataSetChanged();
        recyclerViewNews.scheduleLayoutAnimation();
    }

    @Override
    public void openNewsDetailsPage(NewsItem item) {
        // Each callback removes the dialog through the fragment before acting; the dialog also
        // dismisses itself first.
        newsDetailFragment = FragmentNewsDetail.newInstance(item, new FragmentNewsDetail.OnNewsDetailsListener() {
            @Override
            public void onNewsLinkClick(String url) {
                removeDialogFragment(newsDetailFragment);
                IntentUtils.openLinkInBrowser(activity, url, " ", " ");
            }

            @Override
            public void onNewsShareClick(NewsItem newsItem) {
                removeDialogFragment(newsDetailFragment);
                presenter.onShareNewsClick(newsItem);
            }

            @Override
            public void onNewsCopyToClipboardClick(NewsItem newsItem) {
                removeDialogFragment(newsDetailFragment);
                presenter.onCopyNewsToClipboardClick(newsItem);
            }
        });

        showDialogFragment(newsDetailFragment);
    }

    @Override
    public void showNewsLoadError() {
        // Clearing the flag lets the retry button or scrolling issue a new request.
        loading = false;
        showError(getString(R.string.news_err_load));
        linearNoNews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNewsItemsAvailable() {
        loading = false;
        linearNoNews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopiedToClipboardSuccessful() {
        showSuccessMessage(getString(R.string.news_copied_to_clipboard));
    }

    @Override
    public void shareNews(String title, String description) {
        IntentUtils.shareText(activity, title, description);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching and nulling the presenter makes the next onResume build a new presenter and
        // set the views up again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Renders each NewsItem as a row. A tap on the row and a tap on its details area go to
     * different listener methods.
     */
    class AdapterNews extends RecyclerView.Adapter {
        private ArrayList<NewsItem> items;
        private NewsItemListener listener;

        public AdapterNews(ArrayList<NewsItem> items, NewsItemListener listener) {

            this.items = items;
            this.listener = listener;
        }

        @Override
        public ViewHolderNews onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.listitem_news, parent, false);
            return new ViewHolderNews(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolderNews holderNews = (ViewHolderNews) holder;
            // Captured as final so the click listeners below report the item bound at this
            // position.
            final NewsItem item = items.get(position);

            // The image loads asynchronously, with the default news banner shown as the
            // placeholder.
            ImageLoader.getInstance().loadRemoteImage(
                    item.getImageUrl(),
                    holderNews.imgNews,
                    ContextCompat.getDrawable(activity, R.drawable.banner_default_news_general),
                    null
            );

            holderNews.tvNewsTitle.setText(items.get(position).getTitle());
            holderNews.tvNewsDate.setText(PersianDateUtils.getDateWithNames(items.get(position).getDate()));

            holderNews.linearNewsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewsItemClick(item);
                }
            });

            holderNews.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShowNewsDetailsClick(item);
                }
            });

            // The entry animation runs on every bind, including rebinding of recycled rows.
            AnimUtils.setFallDownMotion(activity, holderNews.linearNewsItem);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Its fields are filled by the generated
         * FragmentNews$AdapterNews$ViewHolderNews_ViewBinding.
         */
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
            RelativeLayout relativeLayout;

            public ViewHolderNews(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Connects adapter clicks to the fragment, which forwards both kinds of click to the
     * presenter.
     */
    interface NewsItemListener {
        void onNewsItemClick(NewsItem newsItem);

        void onShowNewsDetailsClick(NewsItem newsItem);
    }
}
