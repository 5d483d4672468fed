package ir.dorrora.sesoot.ui.news;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.data.remote.model.news.ResponseNews;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.NewsService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.ShareUtils;

/**
 * Presenter for the news list. News come in pages from v1/news; the first page replaces the list
 * and later pages are appended.
 */
public class NewsPresenter implements NewsContract.PresenterContract {

    private NewsContract.ViewContract view;
    /**
     * Pages start at 1.
     */
    private int pageNumber = 1;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (NewsContract.ViewContract) view;
        // Every attach loads the list again from the first page.
        pageNumber = 1;
        loadNews(pageNumber);
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onNewsItemClick(NewsItem newsItem) {
        view.openNewsDetailsPage(newsItem);
    }

    @Override
    public void onShowNewsDetailsClick(NewsItem newsItem) {
        view.openNewsDetailsPage(newsItem);
    }

    @Override
    public void onCopyNewsToClipboardClick(NewsItem newsItem) {
        IntentUtils.copyToClipBoard(ShareUtils.getNewsShareTitle(), ShareUtils.newsToString(newsItem));
        view.showCopiedToClipboardSuccessful();
    }

    @Override
    public void onShareNewsClick(NewsItem newsItem) {
        view.shareNews(ShareUtils.getNewsShareTitle(), ShareUtils.newsToString(newsItem));
    }

    @Override
    public void onNewsReloadClick() {
        pageNumber = 1;
        loadNews(pageNumber);
    }

    @Override
    public void onLoadMoreNewsClick() {
        pageNumber++;
        loadNews(pageNumber);
    }

    private void loadNews(final int page) {
        if (!isAllowedToProceed()) {
            return;
        }
        // Only the first page covers the screen with the loading alert; later pages load while
        // the user scrolls.
        if (page == 1) {
            view.showLoading();
        }
        NewsService.getInstance().getNews(RequestFactory.newRequestNewsGet(page), new OnResponseListener<ResponseNews>() {
            @Override
            public void onSuccess(ResponseNews news) {
                view.hideLoading();
                // Missing or empty results show the empty state only on page 1; on later pages
                // they leave the list as it is.
                if (news != null && news.getData() != null
                        && news.getData().getNewsItems() != null && news.getData().getNewsItems().size() != 0) {
                    if (page == 1) {
                        view.showNewsList(news.getData().getNewsItems());
                    } else {
                        view.addNewsToList(news.getData().getNewsItems());
                    }
                } else if (page == 1) {
                    view.showNoNewsItemsAvailable();
                }
            }

            @Override
            public void onError(String error) {
                view.hideLoading();
                // A failed page is asked for again on the next load-more.
                if (page > 1) {
                    pageNumber = page - 1;
                }
                view.showNewsLoadError();
            }

            @Override
            public boolean isCallCanceled() {
                // Once detachView has cleared the view, the answer is dropped.
                return view == null;
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
        NewsService.getInstance().cancelAllRequests();
    }
}
