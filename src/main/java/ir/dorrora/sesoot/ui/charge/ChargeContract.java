/*
 * Pairs the charge screen's view and presenter: the presenter turns user actions such as typing or
 * picking a number, choosing an operator, reloading or buying a package into view calls that show
 * operator filters, package lists, loading and errors.
 */
package ir.dorrora.sesoot.ui.charge;

import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;
import ir.dorrora.sesoot.ui.base.contract.AbstractChargePaymentContract;

import java.util.ArrayList;

public interface ChargeContract {

    /**
     * Input-param key whose value, read as a String, the presenter puts into the phone field when
     * the view attaches.
     */
    String KEY_MSISDN = "key_msisdn";

    interface ViewContract extends AbstractChargePaymentContract.BaseView {
        void setSimCardFilterSelected(int selectedIndex);

        void setPhoneNumber(String phoneNumber);

        String getEnteredPhoneNumber();

        void openContactPicker();

        void showSimCardFilters(ArrayList<MobileOperator> simCardFilters);

        void showGetChargePackagesFailed();

        void showChargePackages(ArrayList<ResponseChargeService.Package> chargePackages, int buttonPayBackground, int textAlternativeColor);

        void showInvalidNumberError();

        void showMessageContactNameSelected(String name);
    }

    interface PresenterContract extends AbstractChargePaymentContract.BasePresenter {

        void onChargePackegePurchaseClick(ResponseChargeService.Package aPackage);

        void onClearPhoneNumberClick();

        void onSelectFromContactsClick();

        void onNewContactSelected(String fraction, String name);

        /**
         * The index points into both the operator filter list and the loaded operator list.
         */
        void onNewOperatorSelected(int selectedIndex);

        void onSelectSelfNumberClick();

        void onPhoneNumeberTextChanged(String s);

        void onReloadChargePackagesClick();
    }
}
