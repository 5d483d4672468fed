/*
 * Feeds the category selector dialog from data held by the shared search presenter rather than
 * calling the service itself. getCategoryProvinces answers from its cache or from its own request,
 * and this presenter turns the response into either the category grid or the failure message. A
 * chosen category is passed on to the search presenter, which stores it and updates the search
 * screen's label.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.category;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.sepcard.affiliates.search.PresenterSepcardAffiliateSearch;

public class PresenterCategory implements CategoryContract.PresenterContract {

    private CategoryContract.ViewContract view;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (CategoryContract.ViewContract) view;

        // Loading starts as soon as the view attaches.
        loadCategories();
    }

    private void loadCategories() {

        if (isAllowedToProceed()) {
            // If the search presenter already has a request in flight, this listener is not
            // called, and the dialog gets no result from this attempt.
            PresenterSepcardAffiliateSearch.getInstance().getCategoryProvinces(new OnResponseListener() {
                @Override
                public void onSuccess(Object result) {
                    onCategoriesLoaded((ResponseSepcardCatProvince) result);
                }

                public void onCategoriesLoaded(ResponseSepcardCatProvince response) {
                    view.hideLoading();

                    // A null response, data or category list and an empty list all end in the same
                    // failure message; only a non-empty list reaches showCategories.
                    if (response != null
                        && response.getData() != null
                        && response.getData().getCategories() != null) {

                        if (response.getData().getCategories().size() != 0) {

                            view.showCategories(response.getData().getCategories());
                        } else { // No category is found

                            view.showMessageGetCategoriesFailed();
                        }
                    } else { // Response has no data

                        view.showMessageGetCategoriesFailed();
                    }

                }

                @Override
                public void onError(String errMessage) {
                    view.hideLoading();

                    view.showMessageGetCategoriesFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // True after detachView, so a response that arrives after the dialog is gone
                    // counts as canceled.
                    return view == null;
                }
            });
        }
    }


    /*
    * Loads the categories again
    * */
    @Override
    public void onReloadCategoriesClick() {
        loadCategories();
    }

    @Override
    public void onCategorySelected(ResponseSepcardCatProvince.Category category) {
        // This presenter keeps no state; the search presenter holds the choice and updates its own
        // view.
        PresenterSepcardAffiliateSearch.getInstance().onCategorySelected(category);
    }

    /*
    * Drops the view, so pending callbacks are treated as canceled
    * */
    @Override
    public void detachView() {
        view = null;
    }
}
