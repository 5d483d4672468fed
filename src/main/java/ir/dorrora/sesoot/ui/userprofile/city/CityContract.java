/*
 * Pairs the presenter and view interfaces for choosing a city. The presenter receives the selected
 * city and reload requests. The view shows the city list, a loading state or a failure message.
 */
package ir.dorrora.sesoot.ui.userprofile.city;

import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface CityContract {

    public interface PresenterContract extends AbstractContract.BasePresenter {
        void onCitySelected(ResponseGetCity.City selectedCity);
        void onReloadCitiesClick();
    }

    public interface ViewContract extends AbstractContract.BaseView {
        void showCities(ArrayList<ResponseGetCity.City> allCities);

        void showLoadingGetCities();
        void showMessageGetCitiesFailed();
    }

}
