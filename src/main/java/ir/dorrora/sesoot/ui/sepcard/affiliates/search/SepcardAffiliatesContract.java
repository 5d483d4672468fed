/*
 * Pairs the search screen's view and presenter interfaces. The presenter receives clicks and
 * selections and answers through the view's loading, label, message and navigation calls.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.search;

import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSearchAffiliates;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface SepcardAffiliatesContract {

    /**
     * The presenter makes every show and set call here; the view decides how each one is rendered.
     */
    interface ViewContract extends AbstractContract.BaseView {

        void showLoadingGetCategoryProvinces();

        void showCategories();

        void showProvinces();

        void showCities();

        void showLoadingGetCities();

        void setCategoryName(String category);

        void setProvinceName(String province);

        void setCityName(String city);

        void showLoadingSearch();

        void showMessageCategoryNotSelected();

        void showMessageCityNotSelected();

        void showMessageProvinceNotSelected();

        /**
         * The presenter passes only a non-empty affiliate list here; null or empty results go to
         * showMessageSearchFailed or showMessageSearchResultEmpty instead.
         */
        void navigateToSearchResults(ArrayList<ResponseSearchAffiliates.Affiliate> affiliates);

        void showMessageSearchFailed();

        void showMessageSearchResultEmpty();
    }

    /**
     * The selection callbacks are also reached from selector presenters, such as
     * PresenterCategory, through the shared search presenter instance.
     */
    interface PresenterContract extends AbstractContract.BasePresenter {

        void onCategoriesClick();

        void onProvincesClick();

        void onCitiesClick();

        void onCategorySelected(ResponseSepcardCatProvince.Category category);

        void onCitySelected(ResponseGetCity.City city);

        void onProvinceSelected(Province province);

        void onSearchButtonClick();

        // Other methods such as detachView are defined in AbstractContract
    }

}
