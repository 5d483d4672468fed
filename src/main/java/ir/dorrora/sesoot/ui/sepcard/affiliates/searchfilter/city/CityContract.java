/*
 * Defines what the city selector dialog and its presenter call on each other: the view shows
 * cities, a loading state or a failure message, and the presenter handles reload and selection.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.city;

import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface CityContract {
    interface ViewContract extends AbstractContract.BaseView {

        void showCities(ArrayList<ResponseGetCity.City> cities);

        void showLoadingGetCities();

        void showMessageGetCitiesFailed();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onReloadCitiesClick();

        void onCitySelected(ResponseGetCity.City city);
    }
}
