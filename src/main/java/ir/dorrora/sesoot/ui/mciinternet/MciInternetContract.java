/*
 * Declares the two sides of the MCI internet package screen: what the view must display and
 * report, and which user actions the presenter reacts to. Both extend the shared paying contract's
 * base types, which supply payment navigation and the loading and error calls the presenter uses.
 */
package ir.dorrora.sesoot.ui.mciinternet;

import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractMciInternetPayingContract;

import java.util.ArrayList;

public interface MciInternetContract {
    interface ViewContract extends AbstractMciInternetPayingContract.BaseView {
        void showSimcardTypeFilters(ArrayList<SearchFilter> simcardTypeFilters);
        void showDurationTypeFilters(ArrayList<SearchFilter> durationTypeFilters);
        /**
         * Arguments are positions in the filter lists previously passed to the show methods.
         */
        void setSimcardTypeSelected(int selectedSimcardType);
        void setDurationItemSelected(int selectedDurationType);
        void showGetInternetPackagesFailed();
        void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages);
        void openContactPicker();
        void setPhoneNumber(String msisdn);
        void showInvalidNumberError();
        void showSimCardNotSupportedError();

        /**
         * Read by the presenter when a package is bought, both to validate it and to send it as
         * the recipient number.
         */
        String getEnteredPhoneNumber();
    }
    interface PresenterContract extends AbstractMciInternetPayingContract.BasePresenter {
         void onNewSimcardTypeSelected(int position);
         void onNewDurationTypeSelected(int position);
         void onReloadInternetPackagesClick();
         void onInternetPackegePurchaseClick(ResponseInternetPackage.Package pkg);
         void onClearPhoneNumberClick();
         void onSelectFromContactsClick();
         void onNewContactSelected(String msisdn);
         void onSelectSelfNumberClick();
    }
}
