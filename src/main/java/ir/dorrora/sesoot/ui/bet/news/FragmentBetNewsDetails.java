/*
 * A dialog that shows one news item: its image, title, Persian-formatted date, justified
 * description and a list of its links. The item and listener are set only through newInstance, and
 * each resume rebinds everything from the item. Share, copy and link taps each dismiss the dialog
 * and then call the host listener, which decides what follows.
 */
package ir.dorrora.sesoot.ui.bet.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

public class FragmentBetNewsDetails extends BaseDialogFragment {
    @BindView(R.id.imgNews)
    AppCompatImageView imgNews;
    @BindView(R.id.tvNewsTitle)
    ParsiTextView tvNewsTitle;
    @BindView(R.id.tvNewsDate)
    ParsiTextView tvNewsDate;
    @BindView(R.id.tvNewsDesc)
    JustifiedTextView tvNewsDesc;
    @BindView(R.id.recyclerviewLinks)
    RecyclerView recyclerViewLinks;
    @BindView(R.id.linearNewsActions)
    LinearLayout linearLayout;
    @BindView(R.id.nestedscrollviewNewsDetail)
    NestedScrollView nestedScrollView;
    @BindView(R.id.imgShareNews)
    AppCompatImageView imgShareNews;
    @BindView(R.id.imgCopyNews)
    AppCompatImageView imgCopyNews;

    private NewsItem newsItem;
    private AdapterNewsLink linksAdapter;
    private OnNewsDetailsListener listener;

    /**
     * The fields are set directly, not through arguments, so a fragment built any other way has a
     * null item and onResume dismisses it.
     */
    public static FragmentBetNewsDetails newInstance(NewsItem newsItem, OnNewsDetailsListener listener) {
        FragmentBetNewsDetails fragment = new FragmentBetNewsDetails();
        fragment.newsItem = newsItem;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed here, before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_news_details, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (newsItem == null) {
            dismiss();
            return;
        }
        // Runs on every resume, so the views are rebound and the links adapter rebuilt each time.
        bindNewsDetails();
    }

    @OnClick(R.id.imgShareNews)
    public void onShareNewsClick() {
        // Dismisses first, then notifies the host only if a listener was supplied.
        dismiss();
        if (listener != null) {
            listener.onNewsShareClick(newsItem);
        }
    }

    @OnClick(R.id.imgCopyNews)
    public void onCopyNewsToClipboard() {
        dismiss();
        if (listener != null) {
            listener.onNewsCopyToClipboardClick(newsItem);
        }
    }

    private void bindNewsDetails() {
        AnimUtils.setFallDownMotion(activity, linearLayout);
        ImageLoader.getInstance().loadRemoteImage(newsItem.getImageUrl(), imgNews, ContextCompat.getDrawable(activity, R.drawable.banner_default_news_bet), null);
        tvNewsTitle.setText(newsItem.getTitle());
        tvNewsDate.setText(PersianDateUtils.getDateWithNames(newsItem.getDate()));
        tvNewsDesc.setText(newsItem.getDescription());
        // Sets the regular Parsi typeface on the description view here in code.
        tvNewsDesc.setTypeface(ParsiTypeface.getInstance().getRegular());
        setupLinks();
    }

    private void setupLinks() {
        // With no links, the recycler gets no adapter and shows nothing.
        if (newsItem.getLinks() == null || newsItem.getLinks().size() == 0) return;
        this.linksAdapter = new AdapterNewsLink(newsItem.getLinks(), new AdapterNewsLink.OnItemListener() {
            @Override
            public void OnItemClicked(int position) {
                dismiss();
                // The position indexes the same list given to the adapter, so the URL belongs to
                // the tapped row.
                listener.onNewsLinkClick(newsItem.getLinks().get(position).getUrl());
            }
        });
        recyclerViewLinks.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Turned off so the links scroll with the enclosing NestedScrollView instead of on their
        // own.
        recyclerViewLinks.setNestedScrollingEnabled(false);
        recyclerViewLinks.setAdapter(linksAdapter);
    }




    static class AdapterNewsLink extends RecyclerView.Adapter {
        private ArrayList<NewsItem.NewsLink> links;
        private OnItemListener listener;

        public AdapterNewsLink(ArrayList<NewsItem.NewsLink> links, OnItemListener listener) {
            this.links = links;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolderLink onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row root's layout_ attributes are not resolved
            // against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_news_links, null);
            return new ViewHolderLink(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ViewHolderLink holderLink = (ViewHolderLink) holder;
            // Only URLs passing validateName are shown and clickable. Otherwise the text and click
            // listener are cleared, so a recycled row does not keep the previous link.
            if (ValidationUtils.validateName(links.get(position).getUrl())) {
                holderLink.tvLink.setText(links.get(position).getUrl());
                holderLink.tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is fixed at bind time and is used to index the links
                            // list.
                            listener.OnItemClicked(position);
                        }
                    }
                });
            } else {
                holderLink.tvLink.setText(null);
                holderLink.tvLink.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return links.size();
        }

        class ViewHolderLink extends RecyclerView.ViewHolder {
            @BindView(R.id.tvLink)
            public AppCompatTextView tvLink;

            public ViewHolderLink(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemListener {
            void OnItemClicked(int position);
        }
    }

    /**
     * Callbacks to the host; the dialog has already been dismissed when each one fires.
     */
    public interface OnNewsDetailsListener {
        void onNewsLinkClick(String url);

        void onNewsShareClick(NewsItem newsItem);

        void onNewsCopyToClipboardClick(NewsItem newsItem);
    }

}
