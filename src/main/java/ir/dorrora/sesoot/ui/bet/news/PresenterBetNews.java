/*
 * Drives the bet news list. On attach it refreshes the subtitle and requests a page of news, then
 * turns each response into a fresh list, appended items, an empty-state message or an error on the
 * attached view. pageNumber is the only state kept across calls: it tracks the last page that
 * arrived, and reload resets it to 1. Requests go through BetDataManager. detachView nulls the
 * view, which the response listener reports through isCallCanceled. Copy and share build the same
 * text from ShareUtils, for the clipboard or for the view's share action.
 */
package ir.dorrora.sesoot.ui.bet.news;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.data.remote.model.news.ResponseNews;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.NewsService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.ShareUtils;

public class PresenterBetNews implements BetNewsContract.PresenterContract {


    private BetNewsContract.ViewContract view;
    /**
     * Last page loaded successfully. It starts at 1, so the first attach fetches page 1.
     */
    private int pageNumber = 1;


    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (BetNewsContract.ViewContract) view;
        this.view.updatePageSubTitle();
        // Every attach loads the current page number, so a re-attached view reloads the page last
        // loaded.
        loadNews(pageNumber);
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onNewsItemClick(NewsItem news) {
        view.openNewsDetailsPage(news);
    }

    @Override
    public void onShowNewsDetailsClick(NewsItem news) {
        view.openNewsDetailsPage(news);
    }

    @Override
    public void onCopyNewsToClipboardClick(NewsItem news) {
        IntentUtils.copyToClipBoard(ShareUtils.getNewsShareTitle(), ShareUtils.newsToString(news));
        view.showCopiedToClipboardSuccessful();
    }

    @Override
    public void onShareNewsClick(NewsItem news) {
        view.shareNews(ShareUtils.getNewsShareTitle(), ShareUtils.newsToString(news));
    }

    @Override
    public void onNewsReloadClick() {
        pageNumber = 1;
        loadNews(pageNumber);
    }

    @Override
    public void onLoadMoreNewsClick() {
        // pageNumber moves on only when the next page arrives, so a failed load-more asks for the
        // same page again.
        loadNews(pageNumber + 1);
    }

    private void loadNews(final int pageNumber) {
        // No request is sent when the view cannot proceed.
        if (!isAllowedToProceed())
            return;
        // The final parameter shadows the field, so the callbacks know which page they answer even
        // if the field changes before the response arrives.
        BetDataManager.getInstance().getBetNews(RequestFactory.newRequestNewsGet(pageNumber),new OnResponseListener(){

            @Override
            public void onSuccess(Object response) {
                ResponseNews news=(ResponseNews) response;
                // The field moves only on success. For example, requesting page 3 after page 2
                // sets it to 3, while an error leaves it at 2.
                PresenterBetNews.this.pageNumber = pageNumber;
                view.hideLoading();

                if (news != null && news.getData() != null) {
                    if (news.getData().getNewsItems() != null && news.getData().getNewsItems().size() != 0) {
                        // Page 1 replaces the list and later pages are appended. An empty later
                        // page changes nothing, so the existing list stays.
                        if (pageNumber == 1) {
                            view.showNewsList(news.getData().getNewsItems());
                        } else {
                            view.addNewsToList(news.getData().getNewsItems());
                        }
                    } else if (pageNumber == 1) {
                        view.showNoNewsItemsAvailable();
                    }
                } else if (pageNumber == 1) {
                    view.showNoNewsItemsAvailable();
                }


            }

            @Override
            public void onError(String error) {
                // The same error message is shown whether the first page or a load-more failed.
                view.hideLoading();
                view.showNewsLoadError();
            }

            @Override
            public boolean isCallCanceled() {
                // Returns true once detachView has nulled the view, marking the request as no
                // longer wanted.
                return view==null;
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
        // The view is cleared first, so isCallCanceled already reports true for any response that
        // still arrives.
        NewsService.getInstance().cancelAllRequests();
    }

}
