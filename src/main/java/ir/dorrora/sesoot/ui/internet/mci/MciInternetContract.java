/*
 * Defines the two interfaces between the internet-package screen and its presenter. The view side
 * exposes phone-number access, filter and package display, selection marking and error messages,
 * and the presenter side receives user actions from the view. Both extend the shared paying
 * contract, which supplies the payment-related methods the fragment also implements.
 */
package ir.dorrora.sesoot.ui.internet.mci;

import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractMciInternetPayingContract;

import java.util.ArrayList;

public interface MciInternetContract {

    String KEY_MSISDN="key_msisdn";

    interface ViewContract extends AbstractMciInternetPayingContract.BaseView {
        String getEnteredPhoneNumber();
        void setPhoneNumber(String number);
        void openContactPicker();
        void showInvalidNumberError();
        void showSimcardTypeFilters(ArrayList<SearchFilter> items);
        void showDurationTypeFilters(ArrayList<SearchFilter> items);
        void showGetInternetPackagesFailed();
        void setDurationItemSelected(int index);
        void setSimcardTypeSelected(int index);
        void showSimCardNotSupportedError();
        void showMessageContactNameSelected(String userName);
        /**
         * FragmentMciInternet names the second parameter networkId and passes it to the package
         * adapter.
         */
        void showInternetPackages(ArrayList<ResponseInternetPackage.Package> listPackage, int styleRes);
    }

    interface PresenterContract extends AbstractMciInternetPayingContract.BasePresenter {
        void onSelectFromContactsClick();
        void onClearPhoneNumberClick();
        void onSelectSelfNumberClick();
        void onNewSimcardTypeSelected(int index);
        void onNewDurationTypeSelected(int index);
        void onNewContactSelected(String number, String name);
        void onReloadInternetPackagesClick();
        void onInternetPackegePurchaseClick(ResponseInternetPackage.Package internetPackage);
    }
}
