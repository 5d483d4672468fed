/*
 * Runs the screen where the user enters a source card, a target card and an amount for a card
 * transfer. attachView first passes an environment check, then fetches the user's saved cards and
 * the supported-bank list through MoneyTransferService. The responses fill inboundCards, topBanks
 * and allBanks and update the view. The text-change handlers match typed card digits against
 * allBanks to show bank logos. Confirming validates the input and hands it to the
 * PresenterMoneyTransferMainMenu singleton. attachView must come first because most methods use
 * view without a null check, and detachView nulls it so pending callbacks report themselves
 * canceled.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.inbound.ResponseGetMyCards;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.transfer.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.moneytransfer.menu.PresenterMoneyTransferMainMenu;
import ir.dorrora.sesoot.utils.BankCardUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

public class PresenterEnterTransferData implements EnterTransferDataContract.PresenterContract {

    private EnterTransferDataContract.ViewContract view;
    /**
     * Saved cards from the last getMyCards reply; the list is replaced, not appended to, on each
     * reply.
     */
    private ArrayList<InboundCard> inboundCards;
    /**
     * These stay null until a complete bank reply arrives. The helper methods check allBanks for
     * null or empty and then return their fallback values.
     */
    private ArrayList<ResponseGetSupportedBanks.Bank> topBanks, allBanks;
    /**
     * "NA" on sourceCardIndex means the source card was typed in by the user rather than picked
     * from the saved cards; onConfirmTransferDataClick chooses its validation path on that value.
     */
    private String sourceCardIndex = "NA", sourceCardNumber = "NA", targetCardNumber = "NA", amount = "NA";

    /**
     * Package-private, so only classes in this package can create the presenter.
     */
    PresenterEnterTransferData() {
    }

    /**
     * The cast throws ClassCastException if the view does not implement ViewContract. If the
     * environment check fails, neither list is requested.
     */
    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (EnterTransferDataContract.ViewContract) view;
        if (isAllowedToProceed()) {
            loadUserCards();
            loadSupportedBanks();
        }
    }

    @Override
    public boolean isAllowedToProceed() {

        // When the check fails, the view shows the manager's report and the caller stops.
        if (AppDataManager.getInstance().checkEnvironment())
            return true;
        else {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
    }

    /**
     * Unlike loadUserCards this shows no loading indicator. Both requests run at the same time,
     * and isCallCanceled returns true once detachView has cleared view.
     */
    private void loadSupportedBanks() {

        BaseRequest request = new BaseRequest();
        request.setInstanceId(AppDataManager.getInstance().getGuid());

        MoneyTransferService.getInstance().getSupportedBanks(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleSupportedBanks((ResponseGetSupportedBanks) response);
            }

            @Override
            public void onError(String message) {
                view.showMessageGetBanksFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    private void loadUserCards() {

        view.showLoadingGetUserCards();
        MoneyTransferService.getInstance().getMyCards(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
                handleMyCards((ResponseGetMyCards) response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showMessageGetUserCardsFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    /**
     * Both lists must be present; if either is missing, the error is shown and any previously
     * loaded lists are kept. The target card stored by the main menu is filled in only after the
     * banks have loaded.
     */
    private void handleSupportedBanks(ResponseGetSupportedBanks response) {

        if (response == null || response.getData() == null || response.getData().getListAllBanks() == null || response.getData().getListTopBanks() == null) {
            view.showMessageGetBanksFailed();
        } else {
            topBanks = new ArrayList<>();
            topBanks.addAll(response.getData().getListTopBanks());
            allBanks = new ArrayList<>();
            allBanks.addAll(response.getData().getListAllBanks());

            view.showSupportedBanks(topBanks);

            if (!TextUtils.isEmpty(PresenterMoneyTransferMainMenu.getInstance().getTargetCard())) {
                view.setTargetCardNumber(PresenterMoneyTransferMainMenu.getInstance().getTargetCard());
            }
        }
    }

    /**
     * The loading indicator is hidden for every outcome. showUserCardsList is always called, so
     * after a failure the view gets an empty list. A reply with data but no cards shows an empty
     * list and no error.
     */
    private void handleMyCards(ResponseGetMyCards response) {

        view.hideLoading();
        inboundCards = new ArrayList<>();

        if (response == null || response.getData() == null) {
            view.showMessageGetUserCardsFailed();
        } else if (response.getData().getInboundCards() != null && response.getData().getInboundCards().size() != 0) {
            inboundCards.addAll(response.getData().getInboundCards());
        }

        view.showUserCardsList(inboundCards);
    }

    /**
     * A card with an empty index is ignored, which leaves the source in "typed" mode.
     */
    @Override
    public void onCardSelected(InboundCard card) {
        if (!TextUtils.isEmpty(card.getIndex())) {
            sourceCardIndex = card.getIndex();
            sourceCardNumber = card.getNumber();
            view.setSourceCardNumber(card.getNumber());
        }
    }

    /**
     * Dashes and asterisks are stripped before matching; for example "6037-99**" becomes "603799".
     * If no bank matches, the logo shown before stays as it is. An unsupported bank shows the
     * message plus the disabled logo.
     */
    @Override
    public void onSourceCardTextChanged() {
        if (TextUtils.isEmpty(view.getSourceCardNumber()))
            return;

        String sourceCard = view.getSourceCardNumber().replace("-", "").replace("*", "");

        if (!TextUtils.isEmpty(sourceCard) && TextUtils.isDigitsOnly(sourceCard) && allBanks != null && allBanks.size() != 0) { // numeric input

            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, sourceCard);
            if (matchingBank != null) {
                if (matchingBank.isSupported())
                    view.showSourceOriginalLogo(matchingBank.getName(), matchingBank.getLogoUrl());
                else {
                    view.showMessageSourceCardNotSupported(matchingBank.getName());
                    view.showSourceDisabledOriginalLogo(matchingBank.getName(), matchingBank.getLogoUrl());
                }
            }
        }
    }

    @Override
    public void onTargetCardTextChanged() {
        if (TextUtils.isEmpty(view.getTargetCardNumber()))
            return;

        // Only dashes are removed here, so text containing "*" fails isDigitsOnly and shows no
        // logo. The target logo is shown whether or not the bank is supported.
        String targetCard = view.getTargetCardNumber().replace("-", "");

        if (!TextUtils.isEmpty(targetCard) && TextUtils.isDigitsOnly(targetCard) && allBanks != null && allBanks.size() != 0) { // numeric input
            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, targetCard);

            if (matchingBank != null)
                view.showTargetOriginalLogo(matchingBank.getName(), matchingBank.getLogoUrl());
        }
    }

    @Override
    public void onConfirmTransferDataClick() {
        if (sourceCardIndex.equals("NA"))
            validateAndConfirmWithSourceCard();
        else
            confirmWithStoredSourceCard();
    }

    /**
     * The checks run in this order: source format, source supported, target format, amount range,
     * then the two cards being different. Only the first failure is reported. When no bank
     * matches, the range message falls back to 10000–10000000.
     */
    private void validateAndConfirmWithSourceCard() {

        sourceCardNumber = ValidationUtils.convertToLocaleUS(view.getSourceCardNumber());
        targetCardNumber = ValidationUtils.convertToLocaleUS(view.getTargetCardNumber());
        amount = ValidationUtils.convertToLocaleUS(view.getAmount());

        if (!ValidationUtils.validateCardNumber(sourceCardNumber)) {
            view.showMessageSourceCardInvalid();
        } else if (!isCardSupported(sourceCardNumber)) {
            view.showMessageSourceCardNotSupported(getBankName(sourceCardNumber));
        } else if (!ValidationUtils.validateCardNumber(targetCardNumber)) {
            view.showMessageTargetCardInvalid();
        } else if (!isAmountValid(sourceCardNumber, amount)) {
            ResponseGetSupportedBanks.Bank matchingBank = findMatchingBank(sourceCardNumber);
            if (matchingBank != null)
                view.showMessageAmountNotInValidRange(matchingBank.getMinAmount(), matchingBank.getMaxAmount());
            else
                view.showMessageAmountNotInValidRange(10000L, 10000000L);  //default min/max
        } else if (targetCardNumber.equals(sourceCardNumber)) {
            view.showMessageBothCardsAreTheSame();
        } else
            PresenterMoneyTransferMainMenu.getInstance().onEnterTransferDataConfirm(sourceCardIndex, sourceCardNumber, targetCardNumber, amount, getBankLogoUrl(sourceCardNumber), getBankLogoUrl(targetCardNumber));
    }

    /**
     * The source number comes from a saved card, so its format is not checked here. The amount
     * range is checked before bank support, and this path does not compare source and target.
     */
    private void confirmWithStoredSourceCard() {

        //source card was picked from the user's cards. just validate target/amount and confirm

        targetCardNumber = ValidationUtils.convertToLocaleUS(view.getTargetCardNumber());
        amount = ValidationUtils.convertToLocaleUS(view.getAmount());

        if (!ValidationUtils.validateCardNumber(targetCardNumber)) {
            view.showMessageTargetCardInvalid();

        } else if (isAmountValid(sourceCardNumber, amount)) {
            if (isCardSupported(sourceCardNumber))
                PresenterMoneyTransferMainMenu.getInstance().onEnterTransferDataConfirm(sourceCardIndex, sourceCardNumber, targetCardNumber, amount, getBankLogoUrl(sourceCardNumber), getBankLogoUrl(targetCardNumber));
            else
                view.showMessageSourceCardNotSupported(getBankName(sourceCardNumber));

        } else {
            ResponseGetSupportedBanks.Bank matchingBank = findMatchingBank(sourceCardNumber);
            if (matchingBank != null)
                view.showMessageAmountNotInValidRange(matchingBank.getMinAmount(), matchingBank.getMaxAmount());
            else
                view.showMessageAmountNotInValidRange(10000L, 10000000L);  //default min/max
        }
    }

    /**
     * Returns false when the banks are not loaded, when the text has non-digits such as "-", or
     * when no bank matches.
     */
    private boolean isCardSupported(String sourceCard) {
        String localizedCard = sourceCard.replace("*", "");
        boolean isSupported = false;

        if (!TextUtils.isEmpty(localizedCard) && TextUtils.isDigitsOnly(localizedCard) && allBanks != null && allBanks.size() != 0) { // numeric input
            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, localizedCard);

            if (matchingBank != null)
                isSupported = matchingBank.isSupported();
        }

        return isSupported;
    }

    /**
     * Returns a two-space string if the banks are not loaded and one space if no bank matches;
     * getBankLogoUrl follows the same rule.
     */
    private String getBankName(String sourceCard) {

        String bankName = "  ";

        if (allBanks != null && allBanks.size() != 0) {
            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, sourceCard);

            if (matchingBank != null)
                bankName = matchingBank.getName();
            else bankName = " ";
        }

        return bankName;
    }

    private String getBankLogoUrl(String sourceCard) {
        String bankLogoUrl = "  ";

        if (allBanks != null && allBanks.size() != 0) {
            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, sourceCard);

            if (matchingBank != null)
                bankLogoUrl = matchingBank.getLogoUrl();
            else bankLogoUrl = " ";
        }

        return bankLogoUrl;
    }

    /**
     * Returns null when allBanks is not loaded or no prefix matches.
     */
    private ResponseGetSupportedBanks.Bank findMatchingBank(String sourceCard) {

        ResponseGetSupportedBanks.Bank matchingBank = null;

        if (allBanks != null && allBanks.size() != 0)
            matchingBank = BankCardUtils.getMatchingBank(allBanks, sourceCard);

        return matchingBank;
    }

    /**
     * The bounds are inclusive: with min 10000 and max 10000000, "10000" passes and "9999" fails.
     * No matching bank means the amount is invalid. A digit string too long for a long, such as 20
     * nines, throws NumberFormatException, which is caught and returns false.
     */
    private boolean isAmountValid(String sourceCard, String amount) {
        ResponseGetSupportedBanks.Bank matchingBank = findMatchingBank(sourceCard);

        try {
            return !TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount) && matchingBank != null && Long.parseLong(amount) >= matchingBank.getMinAmount() && Long.parseLong(amount) <= matchingBank.getMaxAmount();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * This reload skips isAllowedToProceed, unlike attachView.
     */
    @Override
    public void onReloadPageClick() {
        loadUserCards();
        loadSupportedBanks();
    }

    @Override
    public void onClearSourceCardClick() {
        view.setSourceCardNumber("");
        // Resetting the index to "NA" sends the next confirm back through full source validation.
        sourceCardIndex = "NA";
        sourceCardNumber = "NA";
    }

    @Override
    public void onClearTargetClick() {
        view.setTargetCardNumber("");
        targetCardNumber = "NA";
    }

    @Override
    public void onClearAmountClick() {
        view.setAmount("");
        amount = "NA";
    }


    @Override
    public void detachView() {
        // With view null, every listener's isCallCanceled returns true, so late replies are not
        // delivered to a detached view.
        view = null;
        MoneyTransferService.getInstance().cancelAllRequests();
    }
}
