/*
 * Drives the screen where a user picks or types a source card, a target card and an amount for a
 * money transfer. Attaching a view starts a chain of three CardsRepository requests: supported
 * banks, then the user's inbound cards, then saved outbound cards. Each request starts only after
 * the previous one succeeds, and prefilled values from TransferManager or the clipboard are set
 * just before the last one. On confirm, checks backed by the bank lists must all pass before the
 * entries go to TransferManager and PresenterMoneyTransferMenu is told to move on. detachView
 * nulls the view, which every request callback then reports as canceled.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;
import ir.dorrora.sesoot.ui.moneytransfer.menu.PresenterMoneyTransferMenu;
import ir.dorrora.sesoot.utils.BankCardUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

public class PresenterEnterCardsAndAmount implements EnterCardsAndAmountContract.PresenterContract {

    /**
     * Null before attachView and after detachView. Each request's isCallCanceled returns true
     * while it is null.
     */
    private EnterCardsAndAmountContract.ViewContract view;
    /**
     * Both lists are rebuilt on every successful banks load. allBanks decides whether an inbound
     * card's bank is supported, and topBanks supplies each bank's minimum and maximum amount.
     */
    private ArrayList<ResponseGetSupportedBanks.Bank> allBanks;
    private ArrayList<ResponseGetSupportedBanks.Bank> topBanks;
    /**
     * The inbound card picked from the list, or null when the number was typed or cleared. On
     * confirm a picked card is stored whole instead of just its number.
     */
    private InboundCard inboundCard;

    PresenterEnterCardsAndAmount() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException for any view that is not this screen's ViewContract,
        // and loading starts at once.
        this.view = (EnterCardsAndAmountContract.ViewContract) view;
        loadSupportedBanks();
    }

    private void loadSupportedBanks() {

        if (isAllowedToProceed()) {
            // One loading indicator covers both the banks request and the inbound-cards request.
            // It is hidden on any failure or when the inbound cards arrive.
            view.showLoadingGetCards();
            CardsRepository.getInstance().getSupportedBanks(new OnResponseListener<ResponseGetSupportedBanks>() {
                @Override
                public void onSuccess(ResponseGetSupportedBanks response) {
                    handleSupportedBanks(response);
                }

                @Override
                public void onError(String message) {
                    view.hideLoading();
                    view.showMessageGetCardsInfoFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }

                private void handleSupportedBanks(ResponseGetSupportedBanks response) {
                    if (response != null) {
                        // Fresh lists replace the old ones, so a reload never mixes banks from two
                        // responses. getData is used here without a null check.
                        allBanks = new ArrayList<>();
                        topBanks = new ArrayList<>();
                        allBanks.addAll(response.getData().getListAllBanks());
                        topBanks.addAll(response.getData().getListTopBanks());
                        // Inbound cards are requested only after the bank lists exist, since the
                        // card checks rely on them.
                        loadInboundCards();
                    } else {
                        view.hideLoading();
                        view.showMessageGetCardsInfoFailed();
                    }
                }
            });
        }
    }

    private void loadInboundCards() {

        if (isAllowedToProceed()) {

            CardsRepository.getInstance().getInboundCards(new OnResponseListener<ResponseGetInboundCards>() {
                @Override
                public void onSuccess(ResponseGetInboundCards response) {
                    handleInboundCards(response);
                }

                @Override
                public void onError(String message) {
                    view.hideLoading();
                    view.showMessageGetCardsInfoFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }

                private void handleInboundCards(ResponseGetInboundCards response) {
                    view.hideLoading();
                    if (response != null) {
                        view.showListOfInboundCards(response.getData().getInboundCards());
                        // Outbound cards are loaded only after the inbound ones succeed. A failure
                        // at an earlier step ends the chain, and the outbound list is never
                        // requested.
                        loadOutboundCards();
                    } else {
                        view.showMessageGetCardsInfoFailed();
                    }
                }
            });
        }
    }

    private void loadOutboundCards() {

        // Prefilling runs before the proceed check, so saved values reach the view even when the
        // outbound request is not sent.
        fillPrefilledCards();

        if (isAllowedToProceed()) {
            view.showLoaingGetOutboundCards();
            CardsRepository.getInstance().getOutboundCards(new OnResponseListener<ResponseGetOutboundCards>() {
                @Override
                public void onSuccess(ResponseGetOutboundCards response) {
                    handleOutboundCards(response);
                }

                @Override
                public void onError(String message) {
                    view.hideLoading();
                    view.showMessageGetOutboundCardsFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }

                private void handleOutboundCards(ResponseGetOutboundCards response) {
                    view.hideLoading();
                    // A missing response or missing data leaves the outbound list unchanged and
                    // shows no error.
                    if (response != null && response.getData() != null) {
                        view.showListOfOutboundCards(response.getData().getCards());
                    }
                }
            });
        }
    }

    private void fillPrefilledCards() {
        // A card saved in TransferManager takes priority, and the clipboard is read only when none
        // is saved. The saved amount is restored in either case.
        if (!TextUtils.isEmpty(TransferManager.getInstance().getPanOutbound())) {
            view.setOutboundCardNumber(TransferManager.getInstance().getPanOutbound());
        } else {
            pasteCardFromClipboard();
        }

        if (!TextUtils.isEmpty(TransferManager.getInstance().getAmount())) {
            view.setAmount(TransferManager.getInstance().getAmount());
        }
    }

    private void pasteCardFromClipboard() {
        String clipboardText = IntentUtils.readFromClipboard();
        if (!TextUtils.isEmpty(clipboardText)) {
            // The text goes through removeInvalidCharacters and then convertToLocaleUS before
            // validation. Only a number that passes validateCardNumber afterwards is shown and
            // set.
            clipboardText = PidgetUtils.removeInvalidCharacters(clipboardText);
            clipboardText = ValidationUtils.convertToLocaleUS(clipboardText);
            if (ValidationUtils.validateCardNumber(clipboardText)) {
                view.showMessageOutboundCardPastedFromClipboard();
                view.setOutboundCardNumber(clipboardText);
            }
        }
    }

    @Override
    public void onInboundCardTextChanged() {
        if (!TextUtils.isEmpty(getInboundCardNumber())) {
            // A match on an unsupported bank names the bank and shows its logo disabled. No match
            // clears the logo, and empty text leaves the current logo in place.
            CardsRepository.getInstance().getMatchingBankLogo(getInboundCardNumber(), new CardsRepository.OnCardBankLogoListener() {
                @Override
                public void onMatchFound(ResponseGetSupportedBanks.Bank matchedBank) {
                    if (matchedBank.isSupported()) {
                        view.showOriginalSourceCardLogo(matchedBank.getLogoUrl());
                    } else {
                        view.showMessageInboundCardNotSupported(matchedBank.getName());
                        view.showDisabledSourceCardLogo(matchedBank.getLogoUrl());
                    }
                }

                @Override
                public void onNoMatchFound() {
                    view.clearSourceCardLogo();
                }
            });
        }
    }

    @Override
    public void onInboundCardSelected(InboundCard inboundCard) {
        // Picking the card already held, compared by index, changes nothing, so the field is not
        // rewritten.
        if (this.inboundCard == null ||
                (this.inboundCard != null && !(inboundCard.getIndex().equals(this.inboundCard.getIndex())))) {
            this.inboundCard = inboundCard;
            view.setInboundCardNumber(this.inboundCard.getNumber());
        }
    }

    @Override
    public void onResumedLayout() {
        // The clipboard is checked on every resume, and a valid number found there replaces
        // whatever target card is in the field.
        pasteCardFromClipboard();
    }

    @Override
    public void onClearInboundCardClick() {
        // With no picked card, confirming falls back to the number typed in the source field.
        inboundCard = null;
    }

    @Override
    public void onReloadCardsData() {
        loadSupportedBanks();
    }

    @Override
    public void onOutboundCardTextChanged() {
        if (!TextUtils.isEmpty(getOutboundCardNumber())) {
            String targetcard = getOutboundCardNumber();
            CardsRepository.getInstance().getMatchingBankLogo(targetcard, new CardsRepository.OnCardBankLogoListener() {
                @Override
                public void onNoMatchFound() {
                    if(view != null) {
                        view.clearTargetCardLogo();
                    }
                }

                @Override
                public void onMatchFound(ResponseGetSupportedBanks.Bank matchedBank) {
                    if(view != null) {
                        view.showTargetCardLogo(matchedBank.getLogoUrl());
                    }
                }
            });
        }
    }

    @Override
    public void onOutboundCardSelected(OutboundCard card) {
        view.setOutboundCardNumber(card.getPan());
    }

    @Override
    public void onConfirmButtonClick() {
        // The checks short-circuit in this order, so the user sees only the first failing message.
        if (validateInboundCard() && validateOutboundCard() && validateAmountInRange()) {
            TransferManager.getInstance().setOutboundCardAndAmount(getOutboundCardNumber(), getAmount());
            // A picked card is saved whole. Otherwise only the typed number is saved.
            if (inboundCard != null) {
                TransferManager.getInstance().setInboundCard(inboundCard);
            } else {
                TransferManager.getInstance().setPanInbound(getInboundCardNumber());
            }
            PresenterMoneyTransferMenu.getInstance().
                    onConfirmOutboundCardAndAmount();
        }
    }

    private boolean validateInboundCard() {
        // A non-empty number whose bank is unknown or unsupported fails first, naming the bank
        // when one matched. This check runs even when a card was picked.
        if (!(isInboundCardSupported()) && !TextUtils.isEmpty(getInboundCardNumber())) {
            ResponseGetSupportedBanks.Bank matchedBank = BankCardUtils.getMatchingBank(allBanks, getInboundCardNumber());
            if (matchedBank != null) {
                view.showMessageInboundCardNotSupported(matchedBank.getName());
            } else {
                view.showMessageInvalidSourceCardNumber();
            }
            return false;
        }

        // A picked card that got past the bank check is accepted without checking its digits.
        if (inboundCard != null) {
            return true;
        }

        if (!TextUtils.isEmpty(getInboundCardNumber())) {
            String cardNumberEntered = getInboundCardNumber();
            // A typed number must be all digits and pass validateCardNumber. An empty field falls
            // through to the invalid message below.
            if (TextUtils.isDigitsOnly(cardNumberEntered) && ValidationUtils.validateCardNumber(cardNumberEntered)) {
                return true;
            } else {
                view.showMessageInvalidSourceCardNumber();
                return false;
            }
        }

        view.showMessageInvalidSourceCardNumber();
        return false;
    }

    private boolean validateOutboundCard() {
        if (TextUtils.isEmpty(getOutboundCardNumber()) ||
                !ValidationUtils.validateCardNumber(getOutboundCardNumber())) {
            view.showMessageInvalidTargetCardNumber();
            return false;
        } else {
            if (!TextUtils.isEmpty(getInboundCardNumber()) &&
                    !TextUtils.isEmpty(getOutboundCardNumber())) {
                // Source and target may not be the same card number.
                if (getInboundCardNumber().equals(getOutboundCardNumber())) {
                    view.showMessageInAndOutCardsCanNotBeEqual();
                    return false;
                }
            }
        }
        return true;
    }

    private boolean validateAmountInRange() {
        if (!TextUtils.isEmpty(getAmount()) && ValidationUtils.validateAmount(getAmount())) {
            // The limits come from topBanks, not allBanks, matched on the inbound number.
            ResponseGetSupportedBanks.Bank matchedBank = BankCardUtils.getMatchingBank(topBanks, getInboundCardNumber());
            long amount;
            try {
                amount = Long.parseLong(getAmount());
            } catch (NumberFormatException e) {
                // More digits than a long holds.
                view.showMessageInvalidAmount();
                return false;
            }
            if (matchedBank != null) {
                // Both bounds are inclusive. With a minimum of 1000 and a maximum of 50000000, the
                // amounts 1000 and 50000000 pass while 999 is refused.
                if (amount >= matchedBank.getMinAmount() && amount <= matchedBank.getMaxAmount()) {
                    return true;
                } else {
                    // The bounds are formatted with a comma separator before they are shown.
                    String minAmount = PidgetUtils.formatAmount(String.valueOf(matchedBank.getMinAmount()), ",");
                    String maxAmount = PidgetUtils.formatAmount(String.valueOf(matchedBank.getMaxAmount()), ",");
                    view.showMessageMinMaxAmountForTransfer(minAmount, maxAmount);
                    return false;
                }
            } else {
                // No limits are known for a bank outside topBanks, so its card is refused by name;
                // validateInboundCard has already found it in allBanks.
                view.showMessageInboundCardNotSupported(BankCardUtils.getMatchingBank(allBanks, getInboundCardNumber()).getName());
                return false;
            }
        } else {
            view.showMessageInvalidAmount();
            return false;
        }
    }

    private boolean isInboundCardSupported() {
        // True only for a non-empty number matched to a bank in allBanks that is marked as
        // supported.
        boolean supported = false;
        if (!TextUtils.isEmpty(getInboundCardNumber())) {
            ResponseGetSupportedBanks.Bank matchedBank = BankCardUtils.getMatchingBank(allBanks, getInboundCardNumber());
            if (matchedBank != null) {
                if (matchedBank.isSupported()) {
                    supported = true;
                }
            }
        }
        return supported;
    }

    private String getOutboundCardNumber() {
        // The field is read on each call, so every check sees the current text after a trim,
        // removeInvalidCharacters and conversion to US digits.
        return ValidationUtils.convertToLocaleUS(PidgetUtils.
                removeInvalidCharacters(view.getEnteredOutboundCardNumber().trim()));
    }

    private String getInboundCardNumber() {
        // removeInvalidCharacters runs both before and after the conversion and trim, unlike in
        // the outbound getter.
        return PidgetUtils.removeInvalidCharacters(ValidationUtils.convertToLocaleUS(PidgetUtils.
                removeInvalidCharacters(view.getEnteredInboundCardNumber())).trim());
    }

    private String getAmount() {
        // Unlike the card numbers, the amount is not trimmed. This string is what Long.parseLong
        // receives in validateAmountInRange.
        return ValidationUtils.convertToLocaleUS(PidgetUtils.removeInvalidCharacters(view.getEnteredAmount()));
    }

    @Override
    public void detachView() {
        // Pending requests see the null view through isCallCanceled, and the target-logo callbacks
        // also check it directly.
        view = null;
    }
}
