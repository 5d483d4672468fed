/*
 * Declares the calls between the SIM balance screen and its presenter: the setters, getters and
 * error displays the presenter drives, and the click and contact events the view forwards to it.
 */
package ir.dorrora.sesoot.ui.bill.simbalance;

import ir.dorrora.sesoot.ui.base.contract.AbstractBillPaymentContract;

public interface SimBalanceContract {
    interface ViewContract extends AbstractBillPaymentContract.BaseView {

        void setPhoneNumber(String phoneNumber);

        /**
         * The presenter reads this both to validate the number and to build the request, so the
         * text present at click time is what gets sent.
         */
        String getEnteredPhoneNumber();

        void showInvalidNumberError();

        void showGetBalanceError();

        void setMidTermAmount(String amount);

        void setEndTermAmount(String amount);

        void openContactPicker();

        void showBillDataEmptyError();

        void showBillDataInvalidError();

        void showMessageContactNameSelected(String contactName);

        /**
         * The presenter passes the entered number here for each term of a response that is
         * complete.
         */
        void updateCurrentMsisdn(String msisdn);

        void showSimcardNotSupportedError();
    }

    interface PresenterContract extends AbstractBillPaymentContract.BasePresenter {
        /**
         * Events the view forwards; the presenter answers each one by calling back into
         * ViewContract.
         */
        void onClearPhoneNumberClick();

        void onGetSimBalanceClick();

        void onSelectSelfNumberClick();

        void onSelectFromContactsClick();

        void onMidTermPaymentClick();

        void onEndTermPaymentClick();

        void onNewContactSelected(String contactId, String contactName);
    }
}
