/*
 * Declares the two sides of the internet-details screen's presenter–view pair. ViewContract lists
 * what the presenter may ask the screen to show or change. PresenterContract lists the user events
 * the screen reports, using positions that index the lists the view was last given.
 */
package ir.dorrora.sesoot.ui.internet.refactor.details;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface InternetDetailsContract {
    interface ViewContract extends AbstractContract.BaseView {
        String getEnteredPhoneNumber();
        void setPhoneNumber(String phoneNumber);
        void showInvalidNumberError();
        void showSimcardTypeFilters(ArrayList<SearchFilter> filters);
        void showDurationTypeFilters(ArrayList<SearchFilter> filters);
        void showOperators(ArrayList<OptionItem> operators);
        /**
         * The position is an index into the list last passed to showDurationTypeFilters, or to
         * showSimcardTypeFilters for the SIM card method.
         */
        void setDurationItemSelected(int position);
        void setSimcardTypeSelected(int position);
        void showMessageContactNameSelected(String contactName);
        void openContactPicker();

        void showLoadingGetInternetPackages();
        void showMessageGetInternetPackagesFailed();
        void showOptionsMenu(ArrayList<OptionItem> options);

        void showMCIInternetPage();
        void showTdlteInternetPage();
        void showRightelInternetPage();
        void showMTNInternetPage();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        /**
         * Receives only non-empty text from the view, because an empty field is not forwarded.
         */
        void onPhoneNumeberTextChanged(String number);
        void onSelectSelfNumberClick();
        void onContinueClick();
        void onClearPhoneNumberClick();
        void onSelectFromContactsClick();
        /**
         * The position is the tapped index within the filter list the presenter supplied.
         */
        void onNewSimcardTypeSelected(int position);
        void onNewDurationTypeSelected(int position);
        /**
         * Called with the number and display name read from the first row of the picked contact.
         */
        void onNewContactSelected(String phoneNumber, String name);
        void onOptionItemClick(int position);
    }
}
