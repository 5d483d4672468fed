/*
 * Drives the card balance screen: it loads the saved cards and the supported bank list when a view
 * attaches, checks the entered card number, PIN2, CVV2 and expiry, and sends a balance request
 * built from them. State lives in plain fields. Either selectedCard (picked from the list) or
 * cardNumber (typed by hand) identifies the card, and expYear and expMonth hold the expiry as a
 * Solar Hijri year and month that buildExpireDate turns into a four-digit YYMM string. Balance
 * replies are posted to the main thread and dropped once detachView has set view to null.
 * attachView must come first, since the handlers use view without a null check.
 */
package ir.dorrora.sesoot.ui.cardbalance.mainscreen;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardbalance.RequestCardBalance;
import ir.dorrora.sesoot.data.remote.model.cardbalance.ResponseCardBalance;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.CardBalanceService;
import ir.dorrora.sesoot.data.remote.service.CardManagementService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.BankCardUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

import saman.zamani.persiandate.PersianDate;

public class PresenterCardBalance implements CardBalanceContract.PresenterContract {

    /**
     * Null before attachView and after detachView. The network listeners read it to report whether
     * a call is canceled.
     */
    private CardBalanceContract.ViewContract view;
    private ArrayList<InboundCard> cards;
    /**
     * Stays null until a bank list arrives. onCardTextChanged treats null as a cue to fetch the
     * list again.
     */
    private ArrayList<ResponseGetSupportedBanks.Bank> banks;
    /**
     * Starts hidden, so the first toggle unlocks the PIN2 field.
     */
    private boolean pinVisible = false;
    /**
     * When set, it takes priority over cardNumber both in validation and in the request.
     */
    private InboundCard selectedCard = null;
    private String cardNumber = "";
    private String pin2 = "";
    private String cvv2 = "";
    private int expMonth = 0;
    private int expYear = 0;

    /**
     * Defaults the expiry to month 1 of the current Solar Hijri year; for example, 1403/01, which
     * buildExpireDate would send as "0301".
     */
    PresenterCardBalance() {
        PersianDate persianDate = new PersianDate(System.currentTimeMillis());
        expYear = persianDate.getShYear();
        expMonth = 1;
    }


    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (CardBalanceContract.ViewContract) view;
        loadCards();
        loadSupportedBanks();
    }

    // ============================================================================================
    // ========================================== CARDS ===========================================
    // ============================================================================================

    private void loadCards() {
        view.showLoadingGetCards();
        CardManagementService service = CardManagementService.getInstance();
        // Every callback of this listener ends the loading state with hideLoading.
        service.getInboundCards(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {

            @Override
            public void onSuccess(Object o) {
                onCardsResponse((ResponseGetInboundCards) o);
            }

            // Each reply replaces cards with a new list. Data with a null or empty card list shows
            // an empty list without any message. A missing response or missing data shows the
            // failure message, and the empty list is still passed to showCardsList.
            public void onCardsResponse(ResponseGetInboundCards response) {
                view.hideLoading();
                cards = new ArrayList<>();
                if (response != null && response.getData() != null) {
                    if (response.getData().getInboundCards() != null && response.getData().getInboundCards().size() != 0) {
                        cards.addAll(response.getData().getInboundCards());
                    }
                } else {
                    view.showMessageGetCardFailed();
                }
                view.showCardsList(cards);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showMessageGetCardFailed();
            }

            @Override
            public boolean isCallCanceled() {
                // Reports the call as canceled once detachView has cleared view.
                return view == null;
            }
        });
    }

    private void loadSupportedBanks() {
        BaseRequest request = new BaseRequest();
        request.setInstanceId(AppDataManager.getInstance().getGuid());

        CardManagementService.getInstance().getSupportedBanks(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                onBanksResponse((ResponseGetSupportedBanks) o);
            }

            // Errors are ignored and banks stays null, so the next card text change retries the
            // load.
            @Override
            public void onError(String message) {

            }

            public void onBanksResponse(ResponseGetSupportedBanks response) {
                if (response != null && response.getData() != null) {
                    if (response.getData().getListAllBanks() != null) {
                        banks = new ArrayList<>();
                        banks.addAll(response.getData().getListAllBanks());
                    }
                }
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }


    // ============================================================================================
    // ====================================== INPUT VALIDATION ====================================
    // ============================================================================================

    @Override
    public void onGetCardBalanceClick() {
        // Only a fully valid set of inputs gets past this check. Without the remember-me flag, the
        // user first sees a warning dialog, whose confirm path reaches the same request through
        // onConfirmAlertGetBalanceClick.
        if (validateInputs()) {
            if (!AppDataManager.getInstance().hasEnabledRememberMe()) {
                view.showWarningConfirmAlert();
            } else {
                requestCardBalance();
            }
        }
    }

    // Stops at the first invalid input so only one message is shown
    private boolean validateInputs() {
        return validateCardNumber() && validatePin2() && validateCvv2() && validateExpireDate();
    }

    private boolean validateCardNumber() {
        // Card has been selected from the array list
        // All necessary parameters has beed loaded
        if (selectedCard != null) {
            return true;
        } else {
            // User has manually entered the number
            if (!TextUtils.isEmpty(view.getCardNumber())) {
                // Validating card number
                cardNumber = view.getCardNumber();
                // A typed number must be digits only, so dashes or spaces are rejected before
                // ValidationUtils runs. Both kinds of failure show the same invalid-PAN message.
                if (TextUtils.isDigitsOnly(cardNumber)) {
                    if (ValidationUtils.validateCardNumber(cardNumber))
                        return true;
                }
                view.showMessageInvalidCardPan();
            } else {
                view.showMessageCardNotSelected();
            }
            return false;
        }
    }

    private boolean validatePin2() {
        // Stored even when invalid, so pin2 holds whatever the field contained at the last
        // validation attempt.
        pin2 = view.getPin2();
        if (TextUtils.isEmpty(pin2) || !TextUtils.isDigitsOnly(pin2)) {
            view.showMessagePin2NotEntered();
            return false;
        } else {
            // Valid lengths are 5 to 12 digits inclusive. For example, "1234" fails with the
            // invalid-PIN2 message, while an empty or non-numeric entry gets the not-entered
            // message instead.
            if (pin2.length() > 12 || pin2.length() < 5) {
                view.showMessageInvalidPin2();
                return false;
            }
        }
        return true;
    }

    private boolean validateCvv2() {
        // Checks only presence and digits, with no length rule. On failure cvv2 keeps its previous
        // value.
        if (!TextUtils.isEmpty(view.getCvv2()) && TextUtils.isDigitsOnly(view.getCvv2())) {
            cvv2 = view.getCvv2();
        } else {
            view.showMessageCvv2NotEntered();
            return false;
        }
        return true;
    }

    private boolean validateExpireDate() {
        // Checks only that the field shows some text. The values actually sent come from expYear
        // and expMonth, not from this text.
        if (TextUtils.isEmpty(view.getExpireDate())) {
            view.showMessageExpDateNotSelected();
            return false;
        }
        return true;
    }


    // ============================================================================================
    // ====================================== BALANCE SERVICE ====================================
    // ============================================================================================

    private void requestCardBalance() {
        // The request reuses cardNumber, pin2 and cvv2 as stored by the last validateInputs run,
        // so it must follow a successful validation. The confirm-alert path relies on that earlier
        // run as well.
        if (isAllowedToProceed()) {
            if (view != null) {
                view.showLoadingGetBalance();
                RequestCardBalance request = new RequestCardBalance();
                request.setInstanceId(AppDataManager.getInstance().getGuid());

                // For a saved card, the card's index value is sent as the pan, not its visible
                // number.
                if (selectedCard != null) {
                    // Card has been selected
                    request.setPan(selectedCard.getIndex());
                } else {
                    // Card has been manually entered
                    // So set pan to your manually entered card number
                    request.setPan(cardNumber);
                }
                request.setPin(pin2);
                request.setCvv2(cvv2);
                request.setExpireDate(buildExpireDate());

                // Execute service call
                CardBalanceService.getInstance().getCardBalance(request, new CardBalanceService.OnCardBalanceResponseListener() {
                    @Override
                    public void onSuccess(ResponseCardBalance response) {
                        onBalanceResponse(response);
                    }

                    @Override
                    public void onFailure(String message) {
                        onBalanceFailure(message);
                    }
                });
            }
        }
    }

    /**
     * Builds YYMM from the last two digits of a four-digit year and a zero-padded month; for
     * example, 1403 and 7 give "0307". A year shorter than four digits makes substring throw.
     */
    private String buildExpireDate() {
        String expDate = "";
        String yearString = String.valueOf(expYear);
        String monthString = "";

        yearString = yearString.substring(2, 4);
        if (expMonth < 10) {
            monthString += "0";
        }
        monthString += expMonth;

        expDate = yearString + monthString;
        return expDate;
    }

    private void onBalanceResponse(final ResponseCardBalance response) {
        // The reply is handled by posting to the main thread, and the work is skipped if the view
        // detached in the meantime.
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.hideLoading();
                    // Success needs code 0, a data response code of "1" and a non-empty balance.
                    // With code 0 but another response code, a non-empty balance field is shown as
                    // the error text. Anything else gets the generic failure message.
                    if (response != null && response.getCode() == 0) {
                        if (response.getData() != null &&
                                "1".equals(response.getData().getResponseCode()) &&
                                !TextUtils.isEmpty(response.getData().getCardBalance())) {
                            // Success and all is good
                            showCardBalance2(response.getData().getCardBalance());
                        } else if (response.getData() != null && !TextUtils.isEmpty(response.getData().getCardBalance())) {
                            // There is an error, show it to the user
                            view.showMessageGetBalanceError(response.getData().getCardBalance());
                        } else {
                            view.showMessageGetCardBalanceFailed();
                        }
                    } else {
                        view.showMessageGetCardBalanceFailed();
                    }
                }
            }
        });
    }

    /**
     * Picks the PAN and bank logo shown beside the balance. A saved card supplies both. A typed
     * number is stripped of dashes and asterisks, and its logo is looked up in banks when that
     * list is loaded; otherwise the logo URL stays empty.
     */
    private void showCardBalance2(String balance) {
        String cardPan = "";
        String bankLogoUrl = "";

        if (selectedCard != null) {
            cardPan = selectedCard.getNumber();
            bankLogoUrl = selectedCard.getBankLogoUrl();
        } else {
            cardPan = cardNumber.replace("-", "").replace("*", "");
            if (!TextUtils.isEmpty(cardPan)) {
                if (TextUtils.isDigitsOnly(cardPan)) {
                    if (banks != null && banks.size() != 0) {
                        ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(banks, cardPan);
                        if (matchingBank != null) {
                            bankLogoUrl = matchingBank.getLogoUrl();
                        }
                    }
                }
            }
        }
        view.showCardBalance(cardPan, bankLogoUrl, balance);
    }

    private void onBalanceFailure(String message) {
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.hideLoading();
                    view.showMessageGetCardBalanceFailed();
                }
            }
        });
    }


    /**
     * Continues the request after the warning dialog is confirmed. The inputs are not validated
     * again here.
     */
    @Override
    public void onConfirmAlertGetBalanceClick() {
        requestCardBalance();
    }

    @Override
    public void onDenyAlertGetBalanceClick() {

    }

    @Override
    public void onDisabledRememberMyChoice() {
        AppDataManager.getInstance().setHasEnabledRememberMyChoiceForBalance(false);
    }

    @Override
    public void onEnabledRememberMyChoice() {
        AppDataManager.getInstance().setHasEnabledRememberMyChoiceForBalance(true);
    }


    /**
     * The month is zero-padded for display, so year 1403 and month 5 show "1403/05". The stored
     * year later feeds buildExpireDate, so it needs at least four digits.
     */
    @Override
    public void onExpDateSelected(int year, int month) {
        expYear = year;
        expMonth = month;

        String expDate = String.valueOf(expYear) + "/";
        if (expMonth < 10) {
            expDate += "0" + expMonth;
        } else {
            expDate += expMonth;
        }
        view.setExpireDate(expDate);
    }

    @Override
    public void onCardSelected(InboundCard card) {
        selectedCard = card;
        // The card must be non-null. When it has no expire date, expYear and expMonth keep their
        // previous values.
        view.setCardNumber(selectedCard.getNumber());

        // loading card expire date
        if (!TextUtils.isEmpty(card.getExpireDate())) {
            parseSelectedCardExpireDate();
        }
    }

    /**
     * Reads a YYMM digit string. "0305" gives month 5 and year 3, which maps to 1403, while "9912"
     * gives month 12 and 1399; two-digit years 0 to 10 go to the 1400s and all others to the
     * 1300s. The string needs at least four digits or substring throws, and the field shows the
     * raw form, such as "03/05".
     */
    private void parseSelectedCardExpireDate() {
        if (selectedCard != null &&
                !TextUtils.isEmpty(selectedCard.getExpireDate()) &&
                TextUtils.isDigitsOnly(selectedCard.getExpireDate())) {
            // Expire Date Month
            String expireDateMonth = selectedCard.getExpireDate().substring(2, 4);
            expMonth = Integer.parseInt(expireDateMonth);

            String yearString = selectedCard.getExpireDate().substring(0, 2);
            int year = Integer.parseInt(yearString);
            if (year >= 0 && year <= 10) {
                year += 1400; // From the year 1400 onwards
            } else {
                year += 1300; // From the year 1300 onwards
            }
            expYear = year;
            view.setExpireDate(yearString + "/" + expireDateMonth);
        }
    }

    @Override
    public void onCardTextChanged() {
        // Updates the logo as the user types. Non-digit text or an empty bank list leaves the logo
        // unchanged, while a null list triggers a new load, so a failed first fetch gets retried.
        if (!TextUtils.isEmpty(view.getCardNumber())) {
            String cardPan = view.getCardNumber().replace("-", "").replace("*", "");
            if (!TextUtils.isEmpty(cardPan) && TextUtils.isDigitsOnly(cardPan) && banks != null && banks.size() != 0) {
                ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(banks, cardPan);
                if (matchingBank != null) {
                    // Matched with a bank logo
                    view.showCardBankLogo(matchingBank.getLogoUrl());
                } else {
                    // No matching bank logo found
                    view.showCardBankLogo("");
                }
            } else if (banks == null) {
                loadSupportedBanks();
            }
        }
    }

    @Override
    public void onErasingCardNumberText() {
        // Clear card number also if user clicks the remove button so behave the same
        onClearCardNumberClick();
    }

    @Override
    public void onTogglePinVisibilityClick() {
        // Flips between the two states on each click, starting from hidden.
        if (pinVisible) {
            view.lockPin2Visibility();
        } else {
            view.unlockPin2Visibility();
        }
        pinVisible = !pinVisible;
    }

    @Override
    public void onClearPin2Click() {
        view.clearPin2();
        pin2 = null;
    }

    @Override
    public void onClearCvv2Click() {
        view.clearCvv2();
        cvv2 = null;
    }

    @Override
    public void onSelectExpireDateClick() {
        view.showExpiredateSelecDialog(expYear, expMonth);
    }

    @Override
    public void onClearCardNumberClick() {
        // Resets the whole form, not only the number. selectedCard is dropped so validation falls
        // back to the typed text, and the expiry returns to month 1 of the current year, as in the
        // constructor.
        view.setCardNumber("");
        view.clearPin2();
        view.clearCvv2();
        view.clearExpireDate();

        selectedCard = null;
        cardNumber = "";
        cvv2 = "";
        PersianDate persianDate = new PersianDate(System.currentTimeMillis());
        expYear = persianDate.getShYear();
        expMonth = 1;
    }

    @Override
    public void detachView() {
        // Later posted replies see the null view and do nothing, and isCallCanceled starts
        // returning true.
        view = null;
    }
}
