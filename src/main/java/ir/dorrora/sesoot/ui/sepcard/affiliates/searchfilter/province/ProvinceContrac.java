/*
 * Defines the two sides of the province picker: the view shows loading, failure or the list, and
 * the presenter handles reloads and the user's chosen province.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.province;

import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface ProvinceContrac {

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingGetProvinces();

        void showMesssageGetProvincesFailed();

        void showProvinces(ArrayList<Province> provinces);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onReloadProvincesClick();

        void onProvinceSelected(Province province);
    }
}
