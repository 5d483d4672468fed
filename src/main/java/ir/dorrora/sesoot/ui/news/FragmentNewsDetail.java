/*
 * Dialog that shows one news item's image, title, date, justified description and a list of its
 * links. newInstance stores the item and a listener in fields, and onResume fills the views from
 * them, or dismisses the dialog when no item is present. Share, copy and link taps first dismiss
 * the dialog, then report to OnNewsDetailsListener. FragmentNews implements that listener and
 * forwards share and copy to its presenter.
 */
package ir.dorrora.sesoot.ui.news;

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

public class FragmentNewsDetail extends BaseDialogFragment {

    private AdapterNewsLink linksAdapter;
    private OnNewsDetailsListener listener;
    private NewsItem newsItem;

    @BindView(R.id.imgNews)
    AppCompatImageView imgNews;
    @BindView(R.id.tvNewsTitle)
    ParsiTextView tvNewsTitle;
    @BindView(R.id.tvNewsDate)
    ParsiTextView tvNewsDate;
    @BindView(R.id.tvNewsDesc)
    JustifiedTextView tvNewsDesc;
    @BindView(R.id.nestedscrollviewNewsDetail)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recyclerviewLinks)
    RecyclerView recyclerViewLinks;
    @BindView(R.id.linearNewsActions)
    LinearLayout linearLayout;
    @BindView(R.id.imgShareNews)
    AppCompatImageView imgShareNews;
    @BindView(R.id.imgCopyNews)
    AppCompatImageView imgCopyNews;

    /**
     * The item and listener are held only in fields, not in arguments. An instance created by any
     * other route has a null newsItem and closes itself in onResume.
     */
    public static FragmentNewsDetail newInstance(NewsItem newsItem, OnNewsDetailsListener listener) {
        FragmentNewsDetail fragmentNewsDetails = new FragmentNewsDetail();
        fragmentNewsDetails.newsItem = newsItem;
        fragmentNewsDetails.listener = listener;
        return fragmentNewsDetails;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the dialog title bar; the layout supplies its own header.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_news_details, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an item there is nothing to show, so the dialog closes instead of reaching
        // populateViews.
        if (newsItem == null) {
            dismiss();
            return;
        }
        populateViews();
    }

    @OnClick(R.id.imgShareNews)
    public void onShareNewsClick() {
        // Dismissed before notifying; the listener may be null, in which case the tap only closes
        // the dialog.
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

    private void populateViews() {
        AnimUtils.setFallDownMotion(activity, linearLayout);

        ImageLoader.getInstance().loadRemoteImage(
                newsItem.getImageUrl(),
                imgNews,
                ContextCompat.getDrawable(activity, R.drawable.banner_default_news_general),
                null
        );

        tvNewsTitle.setText(newsItem.getTitle());
        tvNewsDate.setText(PersianDateUtils.getDateWithNames(newsItem.getDate()));
        tvNewsDesc.setText(newsItem.getDescription());
        // The regular typeface is set in code because the description uses a JustifiedTextView
        // rather than a Parsi text widget.
        tvNewsDesc.setTypeface(ParsiTypeface.getInstance().getRegular());

        setupLinks();
    }

    private void setupLinks() {
        // With null or empty links the links RecyclerView gets no adapter and shows nothing.
        if (newsItem.getLinks() == null || newsItem.getLinks().size() == 0) {
            return;
        }

        linksAdapter = new AdapterNewsLink(newsItem.getLinks(), new AdapterNewsLink.OnItemListener() {
            @Override
            public void OnItemClicked(int position) {
                dismiss();
                // The URL is read again from newsItem's list by position. This is the same list
                // the adapter renders, so the indexes match.
                listener.onNewsLinkClick(newsItem.getLinks().get(position).getUrl());
            }
        });

        recyclerViewLinks.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Disabled so that the enclosing NestedScrollView does all the scrolling and the links
        // scroll with the description.
        recyclerViewLinks.setNestedScrollingEnabled(false);
        recyclerViewLinks.setAdapter(linksAdapter);

    }

    /**
     * Lists a news item's links. Each row shows and reacts to its URL only if the URL passes
     * ValidationUtils.validateName.
     */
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
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.listitem_news_links, null);
            return new ViewHolderLink(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            ViewHolderLink holderLink = (ViewHolderLink) holder;

            // Only URLs that pass validation get text and a click handler.
            if (ValidationUtils.validateName(links.get(position).getUrl())) {

                holderLink.tvLink.setText(links.get(position).getUrl());
                holderLink.tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.OnItemClicked(position);
                    }
                });
            } else {
                // Both text and listener are cleared because a recycled holder would otherwise
                // keep the previous row's URL and click target.
                holderLink.tvLink.setText(null);
                holderLink.tvLink.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return links.size();
        }

        /**
         * Its tvLink field is filled by the generated
         * FragmentNewsDetail$AdapterNewsLink$ViewHolderLink_ViewBinding.
         */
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
     * Receives the dialog's actions after it has dismissed itself: a link URL to open, or the item
     * to share or copy.
     */
    public interface OnNewsDetailsListener {
        void onNewsLinkClick(String link);

        void onNewsShareClick(NewsItem newsItem);

        void onNewsCopyToClipboardClick(NewsItem newsItem);
    }

}
