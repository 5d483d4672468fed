/*
 * Pairs a view interface and a presenter interface for a screen where the user enters a phone
 * number, picks SIM card type and duration filters, and sees internet packages to buy. The view
 * shows data and errors, and the presenter receives the user's actions.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtn3g4g;

import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractMtnInternetPayingContract;

import java.util.ArrayList;

public interface MtnInternetContract {
    /**
     * Adds to the base view the number entry, the two filter lists and the package list.
     */
    interface ViewContract extends AbstractMtnInternetPayingContract.BaseView {
        String getEnteredPhoneNumber();

        void showDurationTypeFilters(ArrayList<SearchFilter> searchFilters);

        void showSimcardTypeFilters(ArrayList<SearchFilter> searchFilters);

        /**
         * Takes a position, as do the presenter's onNew...Selected methods.
         */
        void setDurationItemSelected(int durationPosition);

        void setSimcardTypeSelected(int simCardTypePosition);

        void setPhoneNumber(String phoneNumber);

        void openContactPicker();

        void showInvalidNumberError();

        void showGetInternetPackagesFailed();

        void showSimCardNotSupportedError();

        void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages);
    }

    /**
     * Each method here is a user event that the view passes on to the presenter.
     */
    interface PresenterContract extends AbstractMtnInternetPayingContract.BasePresenter {
        void onSelectSelfNumberClick();

        void onNewSimcardTypeSelected(int position);

        void onNewDurationTypeSelected(int position);

        void onSelectFromContactsClick();

        void onNewContactSelected(String phoneNumber);

        void onInternetPackagePurchaseClick(ResponseInternetPackage.Package internetPackage);

        void onReloadInternetPackagesClick();

        void onClearPhoneNumberClick();
    }
}
