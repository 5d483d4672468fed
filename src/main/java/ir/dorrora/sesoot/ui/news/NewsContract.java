/*
 * Declares the two sides of the news list screen: the presenter takes the user's taps on items,
 * reload, load-more, copy and share, and answers through the view by showing or appending news,
 * opening details, reporting errors or empty results, and sharing text.
 */
package ir.dorrora.sesoot.ui.news;

import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface NewsContract {

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onNewsItemClick(NewsItem newsItem);

        void onNewsReloadClick();

        void onLoadMoreNewsClick();

        void onShowNewsDetailsClick(NewsItem newsItem);

        void onCopyNewsToClipboardClick(NewsItem newsItem);

        void onShareNewsClick(NewsItem newsItem);
    }

    interface ViewContract extends AbstractContract.BaseView {
        /**
         * NewsPresenter calls this with the first page, replacing the list.
         */
        void showNewsList(ArrayList<NewsItem> newsItems);

        /**
         * NewsPresenter calls this with each later page, appending to the list.
         */
        void addNewsToList(ArrayList<NewsItem> newsItems);

        void openNewsDetailsPage(NewsItem newsItem);

        void showNewsLoadError();

        void showNoNewsItemsAvailable();

        void showCopiedToClipboardSuccessful();

        void shareNews(String newsTitle, String newsDescription);
    }
}
