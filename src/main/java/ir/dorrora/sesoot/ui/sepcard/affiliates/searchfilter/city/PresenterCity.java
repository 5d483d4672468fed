/*
 * Loads the cities of the province currently chosen in the shared PresenterSepcardAffiliateSearch
 * and feeds them to the attached view. It passes the user's pick back to that same shared
 * presenter. attachView starts the first load. detachView nulls the view, and the response
 * listener then reports the call as cancelled.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.city;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.sepcard.affiliates.search.PresenterSepcardAffiliateSearch;

public class PresenterCity implements CityContract.PresenterContract {

    private CityContract.ViewContract view;
    private String provinceId;

    PresenterCity() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (CityContract.ViewContract) view;
        // A province must already be chosen, since a null from getProvince() makes getId() throw
        // here.
        this.provinceId = PresenterSepcardAffiliateSearch.getInstance().getProvince().getId();
        loadCities();
    }

    @Override
    public void onReloadCitiesClick() {
        loadCities();
    }

    private void loadCities() {
        if (isAllowedToProceed()) {
            view.showLoadingGetCities();
            RequestGetCity request = new RequestGetCity();
            request.setInstanceId(AppDataManager.getInstance().getGuid());
            // The province id is read again when each request is built, so a retry uses whichever
            // province the search presenter holds at that moment.
            request.setProvinceId(PresenterSepcardAffiliateSearch.getInstance().getProvince().getId());
            SepcardService.getInstance().getCities(request, new OnResponseListener<ResponseGetCity>() {
                @Override
                public void onSuccess(ResponseGetCity response) {
                    handleResponse(response);
                }

                @Override
                public void onError(String message) {
                    // hideLoading comes from the base view contract, and the failure call then
                    // replaces the loading text with the retry panel.
                    view.hideLoading();
                    view.showMessageGetCitiesFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Reports the call as cancelled once detachView has nulled the view.
                    return (view == null);
                }

                public void handleResponse(ResponseGetCity response) {
                    // A missing response, data object or list, or an empty list, all count as
                    // failure, so showCities only ever receives at least one city.
                    if (response == null || response.getData() == null || response.getData().getCities() == null || response.getData().getCities().size() == 0) {
                        view.showMessageGetCitiesFailed();
                    } else {
                        view.showCities(response.getData().getCities());
                    }
                }
            });
        }
    }

    @Override
    public void onCitySelected(ResponseGetCity.City city) {
        PresenterSepcardAffiliateSearch.getInstance().onCitySelected(city);
    }

    @Override
    public void detachView() {
        view = null;
    }
}
