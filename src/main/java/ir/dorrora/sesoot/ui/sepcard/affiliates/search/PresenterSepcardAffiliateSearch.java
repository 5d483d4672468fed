/*
 * Drives the affiliate search screen. It loads the category and province lists, keeps the user's
 * chosen category, province and city, and sends a search request once all three are set. One
 * shared instance lives from getInstance until detachView, so the selector screens reach the same
 * cached lists and selections through getInstance. The category/province response is fetched by
 * loadCategoryProvinces on attach, or when needed by getCategoryProvinces, and the
 * categoryProvincesLoading flag stops either path from sending a second request while one is
 * pending. Cities are fetched per province by getCities, so a province has to be chosen before
 * cities can be listed or searched.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.search;

import android.support.annotation.NonNull;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestSearchAffiliates;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSearchAffiliates;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterSepcardAffiliateSearch implements SepcardAffiliatesContract.PresenterContract {

    /**
     * Screen this presenter reports to; it is null after detachView, and every network callback's
     * isCallCanceled reads it.
     */
    private SepcardAffiliatesContract.ViewContract view;

    /**
     * True from the moment a category/province request is sent until its success or error callback
     * runs; every path that would start another request checks it first.
     */
    private boolean categoryProvincesLoading = false;

    /**
     * Cached category and province lists; null until the first successful load and again after
     * detachView.
     */
    private ResponseSepcardCatProvince categoryProvinces;

    /**
     * The user's three choices; the search needs all of them, and choosing a new province clears
     * the city.
     */
    private ResponseSepcardCatProvince.Category selectedCategory;
    private Province selectedProvince;
    private ResponseGetCity.City selectedCity;

    /**
     * Shared instance; detachView clears it so the next getInstance builds a fresh presenter with
     * empty state.
     */
    private static PresenterSepcardAffiliateSearch instance;

    /*
    * Private constructor for singleton implementation
    * */
    private PresenterSepcardAffiliateSearch() {
    }

    public static PresenterSepcardAffiliateSearch getInstance(){
        // Created on first use; every later call returns the same object until detachView clears
        // the field.
        if (instance == null)
            instance = new PresenterSepcardAffiliateSearch();

        return instance;
    }


    /*
    * Start of Interface methods
    * */
    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast requires the attached view to implement SepcardAffiliatesContract.ViewContract,
        // or it throws ClassCastException. Loading starts right away, so the lists are usually
        // cached before the user opens a selector.
        this.view = (SepcardAffiliatesContract.ViewContract) view;

        loadCategoryProvinces();
    }


    // Show Categories for selection
    @Override
    public void onCategoriesClick() {
        // With no cached lists, a click only starts a load (if none is pending) and does not open
        // the selector, so the user has to click again after the data arrives.
        if (categoryProvinces == null) {

            if (! categoryProvincesLoading) { // Data was not loading already

                loadCategoryProvinces();
            }

        } else {

            if (! categoryProvincesLoading) { // Ignore clicks while data is loading

                view.showCategories();
            }
        }
    }

    // Show Provinces for selection
    @Override
    public void onProvincesClick() {
        // Same rule as onCategoriesClick: with no cached lists a load is started and nothing is
        // shown.
        if (categoryProvinces == null) {

            if (! categoryProvincesLoading) { // Data was not loading already

                loadCategoryProvinces();
            }
        } else {

            if (! categoryProvincesLoading) { // Ignore clicks while data is loading

                view.showProvinces();
            }
        }
    }

    // Show Cities for selection
    @Override
    public void onCitiesClick() {
        // Same gating as the other selectors, plus a province check, because getCities fetches the
        // city list by the selected province's id.
        if (categoryProvinces == null) {

            if (! categoryProvincesLoading) { // Data was not loading already

                loadCategoryProvinces();
            }

        } else {

            if (! categoryProvincesLoading) { // Ignore clicks while data is loading

                if (selectedProvince != null) { // a province is selected

                    view.showCities();
                } else { // no province selected

                    view.showMessageProvinceNotSelected();
                }
            }
        }
    }

    private void loadCategoryProvinces() {
        // Both checks must pass: the view has to allow proceeding and no other request may be in
        // flight; otherwise the call does nothing.
        if (isAllowedToProceed() && ! categoryProvincesLoading) {
            view.showLoadingGetCategoryProvinces();

            // Set before the request is sent, so a click that arrives before the response cannot
            // start a second request.
            categoryProvincesLoading = true;


            SepcardService.getInstance().getCategoryAndProvinces(
                    RequestFactory.newBaseDeviceRequest(),
                    new OnResponseListener() {

                        @Override
                        public void onSuccess(Object result) {
                            onCategoryProvincesLoaded((ResponseSepcardCatProvince) result);
                        }

                        // Success path: hide the progress, clear the flag and cache the response.
                        // No selector is opened here, so the user opens one with another click.
                        public void onCategoryProvincesLoaded(ResponseSepcardCatProvince response) {

                            view.hideLoading();

                            resetLoading();

                            categoryProvinces = response;
                        }

                        // On error the cache stays null, so the next selector click tries the load
                        // again.
                        @Override
                        public void onError(String errMessage) {
                            view.hideLoading();

                            resetLoading();
                        }

                        // Answers true once detachView has cleared view.
                        @Override
                        public boolean isCallCanceled() {
                            return view == null;
                        }
                    });
        }
    }

    /*
    * Used by the selector presenters (e.g. PresenterCategory)
    *
    * The caller passes a listener, Presenter uses cached categoryProvinces result
    * Or fetch data again. if success, Presenter redirect data to the caller by calling listener.onSuccess
    * */
    public void getCategoryProvinces(@NonNull OnResponseListener<ResponseSepcardCatProvince> listener) {

        // Cached data goes to the listener at once, within the caller's own call, with no network
        // request.
        if (categoryProvinces != null) { // Data was already loaded

            categoryProvincesLoading = false;

            listener.onSuccess(categoryProvinces);

        } else {

            // While another load is in flight, no request is sent and this listener gets no
            // callback.
            if (isAllowedToProceed() && ! categoryProvincesLoading) {

                categoryProvincesLoading = true;

                view.showLoadingGetCategoryProvinces();

                SepcardService.getInstance().getCategoryAndProvinces(
                        RequestFactory.newBaseDeviceRequest(),
                        new OnResponseListener() {

                            @Override
                            public void onSuccess(Object result) {
                                onCategoryProvincesLoaded((ResponseSepcardCatProvince) result);
                            }

                            public void onCategoryProvincesLoaded(ResponseSepcardCatProvince response) {

                                view.hideLoading();

                                // The response is cached before the listener runs, so later
                                // callers and this screen's selector clicks reuse it.
                                categoryProvinces = response;

                                resetLoading();

                                listener.onSuccess(categoryProvinces);
                            }

                            @Override
                            public void onError(String errMessage) {
                                view.hideLoading();

                                resetLoading();

                                listener.onError(errMessage);
                            }

                            @Override
                            public boolean isCallCanceled() {
                                return view == null;
                            }
                        });
            }
        }
    }

    /*
    * Loads the cities of the selected province and passes them to the listener
    * */
    public void getCities(OnResponseListener<ResponseGetCity> listener) {

        // selectedProvince is expected to be set before this method is called
        if (isAllowedToProceed()) {

            view.showLoadingGetCities();

            RequestGetCity requestGetCity = new RequestGetCity() ;
            // selectedProvince.getId() needs a chosen province; onCitiesClick opens the city
            // selector only when one is set.
            requestGetCity.setProvinceId(selectedProvince.getId());
            // The instance id is the app-wide GUID, which the search request also sends.
            requestGetCity.setInstanceId(AppDataManager.getInstance().getGuid()) ;

            SepcardService.getInstance().getCities(requestGetCity,
                    new OnResponseListener() {

                        @Override
                        public void onSuccess(Object result) {
                            onCitiesLoaded((ResponseGetCity) result);
                        }

                        // Unlike the category/province lists, the city response is not cached, so
                        // every call sends a new request.
                        public void onCitiesLoaded(ResponseGetCity response) {

                            view.hideLoading();

                            listener.onSuccess(response);
                        }

                        @Override
                        public void onError(String errMessage) {
                            view.hideLoading();

                            listener.onError(errMessage);
                        }

                        @Override
                        public boolean isCallCanceled() {
                            return view == null;
                        }
                    });

        }

    }


    // When user selects a province. just get the province and update the view
    @Override
    public void onProvinceSelected(Province province) {
        // Changing the province clears the city and its label, because the old city came from the
        // previous province's city list.
        selectedProvince = province;
        selectedCity = null;

        view.setProvinceName(province.getName());
        view.setCityName("");
    }

    // When user selects a category. just get the category and update the view
    @Override
    public void onCategorySelected(ResponseSepcardCatProvince.Category category) {
        selectedCategory = category;

        view.setCategoryName(category.getName());
    }

    // When user selects a city. just get the city and update the view
    @Override
    public void onCitySelected(ResponseGetCity.City city) {
        selectedCity = city;

        view.setCityName(city.getName());
    }

    @Override
    public void onSearchButtonClick() {
        if (isAllowedToProceed()) {
            // validateSelections already shows the message for the first missing choice, so a
            // false result needs no more handling here.
            if (validateSelections()) {
                // All selections are valid

                view.showLoadingSearch();

                RequestSearchAffiliates requestSearchAffiliates = new RequestSearchAffiliates();

                // All three ids come from the current selections, which validateSelections has
                // just checked are non-null.
                requestSearchAffiliates.setInstanceId(AppDataManager.getInstance().getGuid());
                requestSearchAffiliates.setCategoryId(selectedCategory.getId());
                requestSearchAffiliates.setProvinceId(selectedProvince.getId());
                requestSearchAffiliates.setCityId(selectedCity.getId());

                SepcardService.getInstance().searchAffiliates(requestSearchAffiliates,
                        new OnResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                onAffiliatesLoaded((ResponseSearchAffiliates) result);
                            }

                            public void onAffiliatesLoaded(ResponseSearchAffiliates affiliatesResponse) {
                                view.hideLoading();

                                // There are three outcomes. A null response, data or affiliate
                                // list counts as failure. A list of size 0 shows
                                // showMessageSearchResultEmpty. Any other list goes to the results
                                // screen.
                                if (affiliatesResponse != null
                                        && affiliatesResponse.getData() != null
                                        && affiliatesResponse.getData().getAffiliates() != null) {

                                    if (affiliatesResponse.getData().getAffiliates().size() != 0) {
                                        // Affiliates found. send it to next view and navigate to search result view

                                        view.navigateToSearchResults(affiliatesResponse.getData().getAffiliates());
                                    } else {
                                        // No affiliate found. show a message

                                        view.showMessageSearchResultEmpty();
                                    }
                                } else {
                                    // Request is not successful

                                    view.showMessageSearchFailed();
                                }
                            }

                            @Override
                            public void onError(String errMessage) {
                                view.hideLoading();

                                view.showMessageSearchFailed();
                            }

                            @Override
                            public boolean isCallCanceled() {
                                return view == null;
                            }
                        });
            }
        }
    }

    @Override
    public void detachView() {
        // Clearing view makes pending callbacks report canceled. Clearing the selections, the
        // cache and the instance means a reopened screen starts with nothing selected and loads
        // the lists again.
        view = null;

        selectedCategory = null;
        selectedProvince = null;
        selectedCity = null;
        categoryProvinces = null;

        instance = null;
    }



    /*
    * End of Interface methods
    *
    * Start of Private methods
    * */

    private boolean validateSelections() {
        // Checks run in the order category, province, city and stop at the first missing one. For
        // example, with a category but no province, only the province message is shown and the
        // city is not checked.
        if (selectedCategory == null) {
            view.showMessageCategoryNotSelected();

            return false;
        }

        if (selectedProvince == null) {
            view.showMessageProvinceNotSelected();

            return false;
        }

        if (selectedCity == null) {
            view.showMessageCityNotSelected();

            return false;
        }

        // All selected

        return true;
    }

    // Just a reset for do not replicate code
    private void resetLoading() {
        categoryProvincesLoading = false;
    }


    /**
     * Returns the selected province, or null when none is chosen or after detachView.
     */
    public Province getProvince() {
        return selectedProvince;
    }
}
