package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

/**
 * Presenter for add outbound Card feature
 */

public class PresenterAddOutboundCard implements AddOutboundCardContract.PresenterContract {

    /**
     * An instance of view contract
     */
    private AddOutboundCardContract.ViewContract view;

    /**
     * A simple listener to notify the parent fragment user has entered new values
     */
    private AddOutboundCardContract.OnAddCardListener listener;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // Throws ClassCastException if the view does not implement this feature's ViewContract.
        this.view = (AddOutboundCardContract.ViewContract) view;
    }

    @Override
    public void setAddCardListener(AddOutboundCardContract.OnAddCardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirmAddCardClick() {

        // Order matters: the card check shows an error as a side effect, so it runs only when
        // allowed to proceed, even with no listener.
        if (isAllowedToProceed() && isCardNumberValid() && listener != null) {
            OutboundCard outboundCard = new OutboundCard();

            // convert any Persian digits to English if necessary
            outboundCard.setPan(getSanitizedCardNumber());
            outboundCard.setOwnerName(getOwnerNameOrDefault());
            outboundCard.setAlias(getAliasOrDefault());

            // Notify before exit(): dismissing leads to onDestroyView, which detaches this
            // presenter and clears view and listener.
            listener.onConfirmAddCard(outboundCard);
            view.exit();
        }

    }


    /**
     * A helper method to return a de-formatted and sanitized card number. Mainly used to convert
     * any Persian digits into English
     *
     * @return a sanitized card number
     */
    private String getSanitizedCardNumber() {
        // Strips invalid characters, converts digits to US locale and trims; validation and the
        // stored PAN both use this, so they agree.
        return ValidationUtils.convertToLocaleUS(
                PidgetUtils.removeInvalidCharacters(view.getEnterdCardNumber())).trim();
    }

    /**
     * A simple helper method to get owner Name entered by user or "NA" otherwise
     *
     * @return owner Name entered by user or "NA" otherwise
     */
    private String getOwnerNameOrDefault() {
        // Empty or null becomes "NA"; the edit screen shows "NA" as an empty field.
        return TextUtils.isEmpty(view.getEnteredOwnerName()) ? "NA" : view.getEnteredOwnerName().trim();
    }


    /**
     * A simple helper method to get alias name entered by user or "NA" otherwise
     *
     * @return alias name entered by user or "NA" otherwise
     */
    private String getAliasOrDefault() {
        return TextUtils.isEmpty(view.getEnteredAliasName()) ? "NA" : view.getEnteredAliasName().trim();
    }

    /**
     * A helper methods to check if the entered Card Number is valid or not
     *
     * @return is entered card number is valid or not
     */
    private boolean isCardNumberValid() {
        boolean isValid = ValidationUtils.validateCardNumber(getSanitizedCardNumber());

        if (!isValid) {
            view.showMessageInvalidCard();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void detachView() {
        this.view = null;
        this.listener = null;
    }
}
