package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.category;

import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

/**
 * Contract for the category picker dialog, which gets its data through the shared search
 * presenter.
 */
public interface CategoryContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showLoadingGetCategories();

        // show error message and the "no value" view
        void showMessageGetCategoriesFailed();

        void showCategories(ArrayList<ResponseSepcardCatProvince.Category> categories);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onReloadCategoriesClick();

        void onCategorySelected(ResponseSepcardCatProvince.Category category);

        // Other methods such as detachView are defined in AbstractContract
    }

}
