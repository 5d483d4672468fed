/*
 * Declares the contract between a card-entry screen and its presenter for a money transfer: the
 * card number, PIN2, CVV2 and expiry date of an inbound card. ViewContract lists what a presenter
 * may call on the screen: loading and error messages, bank logos, field setters and getters, the
 * expiry picker, the saved-card list and the supported-bank list. PresenterContract lists the user
 * events the screen reports back. Saved cards arrive as InboundCard lists and banks as
 * ResponseGetSupportedBanks.Bank lists.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface EnterCredentialsContract {

    /**
     * Implemented by FragmentEnterCredentials, whose getters return each field's raw text, so any
     * validation belongs to the caller.
     */
    interface ViewContract extends AbstractContract.BaseView {

        // loading messages

        void showLoadingGetCards();


        void showLoadingMakingCardInquiry();

        // error messages

        void showMessageInquiryFailed(String bankName);

        void showMessageInvalidPin2();

        void showMessageInvalidCvv2();

        void showMessageInvalidExpireDate();

        void showMessageGetCardFailed();

        void showMessageInvalidCardNumber();

        /**
         * bankName is put into the shown text so the user sees which bank is not accepted.
         */
        void showMessageInboundCardNotSupported(String bankName);


        /**
         * Both logo methods load the URL into the same image; Original clears any colour filter,
         * while Disabled greys the image before loading.
         */
        void showCardBankLogoOriginal(String url);

        void showCardBankLogoDisabled(String url);

        void startBankLogosAnimation(ArrayList<ResponseGetSupportedBanks.Bank> banks);


        void setCardNumber(String cardNumber);

        void setPin2(String pin2);

        void setCvv2(String cvv2);

        void setExpireDate(String expDate);


        String getCardNumber();

        String getPin2();

        String getCvv2();

        String getExpireDate();


        /**
         * The two ints preselect the picker; the user's choice comes back through
         * onExpDateSelected.
         */
        void showExpireDateSelecDialog(int selectedYear, int selectedMonth);


        void showCardsList(ArrayList<InboundCard> cards);

        void showAllSupportedBanks(ArrayList<ResponseGetSupportedBanks.Bank> banks);

    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onConfirmInboundCardDataClick();

        void onClearCardNumberClick();

        void onReloadCardDataClick();

        void onCardSelected(InboundCard inboundCard);

        void onShowAllSupportedBanksClick();

        void onSelectExpireDateClick();

        void onExpDateSelected(int year, int month);

        /**
         * The fragment calls this only while the card field holds at least six characters.
         */
        void onCardTextChanged();


    }

}
