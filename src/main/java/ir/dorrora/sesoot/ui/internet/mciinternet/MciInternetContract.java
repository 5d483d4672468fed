/*
 * Defines the two sides of the MCI internet package screen. The presenter receives user events:
 * picking or clearing a number, choosing a SIM-card type or duration filter, reloading packages,
 * buying a package and using one's own number. The view offers operations to show filters,
 * packages, messages and errors, and to read or set the phone number. Both sides extend the shared
 * base paying-screen contract types.
 */
package ir.dorrora.sesoot.ui.internet.mciinternet;

import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractMciInternetPayingContract;

import java.util.ArrayList;

public interface MciInternetContract {
    interface PresenterContract extends AbstractMciInternetPayingContract.BasePresenter {
        void onSelectFromContactsClick();

        void onClearPhoneNumberClick();

        void onNewContactSelected(String phoneNumber, String contactName);

        /**
         * typeIndex is a position in the list passed to showSimcardTypeFilters; the presenter
         * treats 0 as prepaid and any other value as non-prepaid.
         */
        void onNewSimcardTypeSelected(int typeIndex);

        /**
         * durationIndex is a position in the list passed to showDurationTypeFilters.
         */
        void onNewDurationTypeSelected(int durationIndex);

        void onReloadInternetPackagesClick();

        void onInternetPackegePurchaseClick(ResponseInternetPackage.Package purchasedPackage);

        void onSelectSelfNumberClick();
    }

    interface ViewContract extends AbstractMciInternetPayingContract.BaseView {
        void openContactPicker();

        void showMessageContactNameSelected(String contactName);

        void showSimcardTypeFilters(ArrayList<SearchFilter> simcardTypeFilters);

        void showDurationTypeFilters(ArrayList<SearchFilter> durationTypeFilters);

        void showInternetPackages(ArrayList<ResponseInternetPackage.Package> internetPackages);

        void showGetInternetPackagesFailed();

        void setPhoneNumber(String phoneNumber);

        void setSimcardTypeSelected(int typeIndex);

        void setDurationItemSelected(int durationIndex);

        /**
         * The presenter reads this to validate the number before starting a purchase.
         */
        String getEnteredPhoneNumber();

        void showInvalidNumberError();

        void showSimCardNotSupportedError();
    }
}
