/*
 * Drives the affiliate search screen, where the user picks a category, province and city, then
 * searches and sees the results in a dialog. Every click is forwarded to a presenter. The
 * presenter calls back through the view contract to show loading text, error messages, the
 * selector dialogs, the chosen names in the three fields, or the result list. The presenter is
 * attached on the first resume after the view is created and detached when the view is destroyed.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSearchAffiliates;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.sepcard.affiliates.result.FragmentAffiliatesResults;
import ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.category.FragmentCategorySelector;
import ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.city.FragmentCitySelector;
import ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.province.FragmentProvinceSelector;

import java.util.ArrayList;

public class FragmentSepcardAffiliatesSearch extends BaseFragment implements SepcardAffiliatesContract.ViewContract {

    @BindView(R.id.etCategory)
    ParsiEditText etCategory;
    @BindView(R.id.etProvince)
    ParsiEditText etProvince;
    @BindView(R.id.etCity)
    ParsiEditText etCity;
    @BindView(R.id.btnSearch)
    ParsiButton btnSearch;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    /**
     * This is null before the first onResume of each view and after onDestroyView. It is set from
     * PresenterSepcardAffiliateSearch.getInstance().
     */
    private SepcardAffiliatesContract.PresenterContract presenter;

    /**
     * Each selector dialog is created on first use and kept, so later taps show the same instance
     * again for as long as this fragment object lives.
     */
    private FragmentProvinceSelector provinceSelector;
    private FragmentCategorySelector categorySelector;
    private FragmentCitySelector citySelector;

    public static FragmentSepcardAffiliatesSearch newInstance() {
        FragmentSepcardAffiliatesSearch fragment = new FragmentSepcardAffiliatesSearch();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_sepcard_affiliates_search, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check keeps later resumes from attaching again. Only after onDestroyView clears
        // the field does the next resume fetch and attach the presenter anew.
        if (presenter == null) {
            presenter = PresenterSepcardAffiliateSearch.getInstance();
            presenter.attachView(this);
        }
    }

    @OnClick(R.id.etCategory)
    public void onCategoryClicked() {
        // The fragment keeps no selection state of its own; what happens next is up to the
        // presenter, which answers through the contract methods below.
        presenter.onCategoriesClick();
    }

    @OnClick(R.id.etProvince)
    public void onProvinceClicked() {
        presenter.onProvincesClick();
    }

    @OnClick(R.id.etCity)
    public void onCityClicked() {
        presenter.onCitiesClick();
    }

    @OnClick(R.id.btnSearch)
    public void onButtonSearchClick() {
        // Whether a category, province and city are chosen is not checked here; the view only
        // offers the showMessage methods so the presenter can report it.
        presenter.onSearchButtonClick();
    }


    @Override
    public void showMessageCategoryNotSelected() {
        showErrorMessage(getString(R.string.sepcard_affiliate_err_category_not_selected));
    }

    @Override
    public void showMessageProvinceNotSelected() {
        showErrorMessage(getString(R.string.sepcard_affiliate_err_province_not_selected));
    }

    @Override
    public void showMessageCityNotSelected() {
        showErrorMessage(getString(R.string.sepcard_affiliate_err_city_not_selected));
    }

    @Override
    public void showMessageSearchResultEmpty() {
        showErrorMessage(getString(R.string.sepcard_affiliate_err_no_item));
    }

    @Override
    public void showMessageSearchFailed() {
        showErrorMessage(getString(R.string.sepcard_affiliate_failed));
    }

    @Override
    public void showLoadingSearch() {
        showLoading(getString(R.string.progress_sepcard_search_result));
    }

    @Override
    public void showLoadingGetCategoryProvinces() {
        showLoading(getString(R.string.progress_sepcard_search_init));
    }

    @Override
    public void showLoadingGetCities() {
        showLoading(getString(R.string.progress_sepcard_get_cities));
    }

    @Override
    public void showCategories() {
        showCategorySelector();
    }

    @Override
    public void showProvinces() {
        showProvinceSelector();
    }

    @Override
    public void showCities() {
        showCitySelector();
    }

    @Override
    public void setCategoryName(String s) {
        etCategory.setText(s);
    }

    @Override
    public void setProvinceName(String s) {
        etProvince.setText(s);
    }

    @Override
    public void setCityName(String s) {
        etCity.setText(s);
    }

    @Override
    public void navigateToSearchResults(ArrayList<ResponseSearchAffiliates.Affiliate> result) {
        // The result list goes by reference to the dialog, which reads it on its next resume.
        showDialogFragment(FragmentAffiliatesResults.newInstance(result));
    }


    private void showCategorySelector() {
        if (categorySelector == null)
            categorySelector = FragmentCategorySelector.newInstance();

        showDialogFragment(categorySelector);
    }

    private void showProvinceSelector() {
        if (provinceSelector == null) {
            provinceSelector = FragmentProvinceSelector.newInstance();
        }
        showDialogFragment(provinceSelector);
    }

    private void showCitySelector() {
        if (citySelector == null)
            citySelector = FragmentCitySelector.newInstance();

        showDialogFragment(citySelector);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching and nulling the field pairs with the null check in onResume, so a recreated
        // view gets the presenter attached again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
