/*
 * Defines the two halves of the internet package screen, each extending a base contract from
 * AbstractMtnInternetPayingContract. The view side covers what the presenter may read or show, and
 * the presenter side takes one call per user action.
 */
package ir.dorrora.sesoot.ui.internet.mtn3g4g;

import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractMtnInternetPayingContract;

import java.util.ArrayList;

public interface MtnInternetContract {

    String KEY_MSISDN = "key_msisdn";

    interface ViewContract extends AbstractMtnInternetPayingContract.BaseView {

        String getEnteredPhoneNumber();

        void setPhoneNumber(String phoneNumber);

        void openContactPicker();

        void showInvalidNumberError();

        void showSimcardTypeFilters(ArrayList<SearchFilter> getSearchFilters);

        void showDurationTypeFilters(ArrayList<SearchFilter> getSearchFilters);

        void showGetInternetPackagesFailed();

        /**
         * The duration index is the selected position in the duration filter list, and the
         * fragment passes it to the package adapter.
         */
        void showInternetPackages(ArrayList<ResponseInternetPackage.Package> list, int duration);

        /**
         * Both selection indexes are positions in the lists given to the matching show…Filters
         * call.
         */
        void setDurationItemSelected(int selectedIndex);

        void setSimcardTypeSelected(int selectedIndex);

        void showSimCardNotSupportedError();

        void showMessageContactNameSelected(String name);
    }

    interface PresenterContract extends AbstractMtnInternetPayingContract.BasePresenter {

        void onSelectFromContactsClick();

        void onClearPhoneNumberClick();

        /**
         * Receives the number and display name read from the first row of the picked contact.
         */
        void onNewContactSelected(String phone, String name);

        void onSelectSelfNumberClick();

        void onInternetPackagePurchaseClick(ResponseInternetPackage.Package internetPackage);

        void onNewSimcardTypeSelected(int index);

        void onNewDurationTypeSelected(int index);

        void onReloadInternetPackagesClick();
    }

}
