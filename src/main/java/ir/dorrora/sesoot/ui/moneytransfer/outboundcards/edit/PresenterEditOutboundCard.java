package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

/**
 * Presenter for edit outbound Card feature
 */

public class PresenterEditOutboundCard implements EditOutboundcardContract.PresenterContract {

    /**
     * An instance of view contract
     */
    private EditOutboundcardContract.ViewContract view;

    /**
     * An instance of outboundCard to be edited
     */
    private OutboundCard outboundCard;

    /**
     * Listener to tell the parent fragment user has edited the card and wants to save outbound Card
     */
    private EditOutboundcardContract.OnEditCardListener listener;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (EditOutboundcardContract.ViewContract) view;
    }

    @Override
    public void onEditCardRequested(OutboundCard outboundCard,
                                    EditOutboundcardContract.OnEditCardListener listener) {
        // Must run before confirm, which copies this card's id.
        this.outboundCard = outboundCard;
        this.listener = listener;

        populateView();
    }

    /**
     * A helper method which populate all outbound Card editable fields with values from
     * outboundCard
     */
    private void populateView() {
        // "NA" is the placeholder stored for an empty owner name or alias, so it is shown as an
        // empty field rather than as text.
        view.setCardNumber(outboundCard.getPan());

        // see if ownerName can be put or not
        if (!TextUtils.isEmpty(outboundCard.getOwnerName())
                && !outboundCard.getOwnerName().equals("NA")) {

            view.setOwnerName(outboundCard.getOwnerName());
        }

        // see if alias name can be put or not
        if (!TextUtils.isEmpty(outboundCard.getAlias())
                && !outboundCard.getAlias().equals("NA")) {

            view.setAlias(outboundCard.getAlias());
        }

    }

    @Override
    public void onConfirmEditCardClick() {
        // The card check shows its error as a side effect, so it runs only when allowed to
        // proceed.
        if (isAllowedToProceed() && isCardNumberValid()) {

            // convert any Persian digits to English if necessary
            OutboundCard newOutboundCard = new OutboundCard();
            // The original id is carried over; only the alias, owner name and PAN come from the
            // form.
            newOutboundCard.setId(outboundCard.getId());
            newOutboundCard.setAlias(getAliasOrDefault());
            newOutboundCard.setOwnerName(getOwnerNameOrDefault());
            newOutboundCard.setPan(getSanitizedCardNumber());

            // Null-checked here rather than in the guard, so the dialog still exits when no
            // listener is set.
            if (listener != null) {
                listener.onConfirmEditCardClick(newOutboundCard);
            }

            // After notifying: exit() dismisses, and teardown detaches this presenter, clearing
            // view and listener.
            view.exit();
        }
    }

    /**
     * A helper method to validate cardNumber
     *
     * @return is cardNumber valid or not
     */
    private boolean isCardNumberValid() {
        boolean isValid = ValidationUtils.validateCardNumber(getSanitizedCardNumber());

        if (!isValid) {
            view.showMessageInvalidCardNumber();
            return false;
        } else {
            return true;
        }
    }

    private String getSanitizedCardNumber() {

        // Strips invalid characters, converts digits to US locale and trims; validation and the
        // saved PAN share this value.
        return ValidationUtils.convertToLocaleUS(
                PidgetUtils.removeInvalidCharacters(view.getEnteredCardNumber())).trim();
    }

    /**
     * A simple helper method to get owner Name entered by user or "NA" otherwise
     *
     * @return owner Name entered by user or "NA" otherwise
     */
    private String getOwnerNameOrDefault() {
        return TextUtils.isEmpty(view.getEnteredOwnerName()) ? "NA" : view.getEnteredOwnerName();
    }


    /**
     * A simple helper method to get alias name entered by user or "NA" otherwise
     *
     * @return alias name entered by user or "NA" otherwise
     */
    private String getAliasOrDefault() {
        return TextUtils.isEmpty(view.getEnteredAliasName()) ? "NA" : view.getEnteredAliasName();
    }

    @Override
    public void detachView() {
        this.view = null;
        this.listener = null;
    }
}
