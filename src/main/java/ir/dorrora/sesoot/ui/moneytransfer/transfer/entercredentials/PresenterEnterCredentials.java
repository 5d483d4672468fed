/*
 * Drives the screen where the user types in or picks the source card for a money transfer.
 * Attaching a view starts a chain: supported banks load first, then saved inbound cards, and then
 * any card kept in TransferManager is restored and its bank logo looked up. The presenter holds
 * the chosen saved card and the expiry year and month. On confirm it validates the form, saves the
 * card data to TransferManager and starts an owner inquiry whose result is posted to the main
 * thread. Network listeners report themselves canceled once detachView has set the view to null.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;
import ir.dorrora.sesoot.ui.moneytransfer.menu.PresenterMoneyTransferMenu;
import ir.dorrora.sesoot.utils.BankCardUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

import saman.zamani.persiandate.PersianDate;

public class PresenterEnterCredentials implements EnterCredentialsContract.PresenterContract {

    private EnterCredentialsContract.ViewContract view;

    /**
     * Both lists stay null until the first supported-banks response arrives; allBanks backs bank
     * matching during validation and topBanks feeds the logo animation.
     */
    private ArrayList<ResponseGetSupportedBanks.Bank> allBanks;
    private ArrayList<ResponseGetSupportedBanks.Bank> topBanks;

    /**
     * The saved card the user picked or that was restored; null means the number is typed by hand.
     */
    private InboundCard inboundCard;

    /**
     * Set while an owner inquiry is pending, so repeated confirm taps start only one request.
     */
    private boolean inquiryInProgress = false;

    /**
     * The default expiry is month 1 of the current Shamsi year until a card's stored date or the
     * picker replaces it.
     */
    private int expireYear = new PersianDate(System.currentTimeMillis()).getShYear();
    private int expireMonth = 1;

    PresenterEnterCredentials() {

    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (EnterCredentialsContract.ViewContract) view;

        // Every attach reloads both the bank list and the card list.
        loadSupportedBanks();
    }

    private void loadSupportedBanks() {
        if (isAllowedToProceed()) {
            // The card-loading indicator stays up until the card list arrives or either load
            // fails.
            view.showLoadingGetCards();

            CardsRepository.getInstance().getSupportedBanks(new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    onSupportedBanksReceived((ResponseGetSupportedBanks) response);
                }

                void onSupportedBanksReceived(ResponseGetSupportedBanks responseGetSupportedBanks) {
                    if (responseGetSupportedBanks != null) {
                        allBanks = new ArrayList<>();
                        topBanks = new ArrayList<>();

                        // Any non-null response is expected to carry data with both bank lists.
                        allBanks.addAll(responseGetSupportedBanks.getData().getListAllBanks());
                        topBanks.addAll(responseGetSupportedBanks.getData().getListTopBanks());

                        // Saved cards load only after the bank lists are filled, because the card
                        // step animates topBanks.
                        loadInboundCards();
                    } else {
                        view.hideLoading();
                        view.showMessageGetCardFailed();
                    }
                }

                @Override
                public void onError(String error) {
                    view.hideLoading();
                    view.showMessageGetCardFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Reports the call as canceled once detachView has cleared the view.
                    return view == null;
                }
            });

        }
    }

    private void loadInboundCards() {
        if (isAllowedToProceed())
            CardsRepository.getInstance().getInboundCards(new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    onInboundCardsReceived((ResponseGetInboundCards) response);
                }

                void onInboundCardsReceived(ResponseGetInboundCards responseGetInboundCards) {
                    view.hideLoading();

                    if (responseGetInboundCards != null) {
                        view.startBankLogosAnimation(topBanks);

                        view.showCardsList(responseGetInboundCards.getData().getInboundCards());

                        // Restoring runs after the list is shown, so a previously chosen card is
                        // put back into the form.
                        restoreInboundCard();
                    } else {
                        view.showMessageGetCardFailed();
                    }
                }

                @Override
                public void onError(String error) {
                    view.hideLoading();
                    view.showMessageGetCardFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
    }

    /**
     * Prefers a full saved card from TransferManager and fills its number and, when present, its
     * expiry. Otherwise it falls back to a bare card number held there. In every case the bank
     * logo is refreshed afterwards.
     */
    private void restoreInboundCard() {
        if (TransferManager.getInstance().getInboundCard() != null) {
            inboundCard = TransferManager.getInstance().getInboundCard();
            view.setCardNumber(inboundCard.getNumber());
            if (!TextUtils.isEmpty(inboundCard.getExpireDate())) {
                parseExpireDate();
            }
        } else if (!TextUtils.isEmpty(TransferManager.getInstance().getPanInbound())) {
            inboundCard = null;
            view.setCardNumber(TransferManager.getInstance().getPanInbound());
        }

        onCardTextChanged();
    }

    @Override
    public void onReloadCardDataClick() {
        loadSupportedBanks();
    }

    @Override
    public void onCardSelected(InboundCard selectedCard) {
        // Selecting the card that is already chosen (same index) changes nothing, so its stored
        // expiry is not parsed again.
        if (inboundCard == null || (inboundCard != null && !selectedCard.getIndex().equals(inboundCard.getIndex()))) {
            inboundCard = selectedCard;

            if (!TextUtils.isEmpty(inboundCard.getExpireDate()))
                parseExpireDate();
            view.setCardNumber(inboundCard.getNumber());
        }
    }

    @Override
    public void onCardTextChanged() {
        // Looks up the bank for the typed digits. A supported bank shows its normal logo, an
        // unsupported one shows a warning and a disabled logo, and no match clears the logo with
        // an empty URL.
        if (!TextUtils.isEmpty(getNormalizedCardNumber())) {
            CardsRepository.getInstance().getMatchingBankLogo(getNormalizedCardNumber(), new CardsRepository.OnCardBankLogoListener() {
                @Override
                public void onMatchFound(ResponseGetSupportedBanks.Bank matchingBank) {
                    if (matchingBank.isSupported())
                        view.showCardBankLogoOriginal(matchingBank.getLogoUrl());
                    else {
                        view.showMessageInboundCardNotSupported(matchingBank.getName());
                        view.showCardBankLogoDisabled(matchingBank.getLogoUrl());
                    }
                }

                @Override
                public void onNoMatchFound() {
                    view.showCardBankLogoOriginal("");
                }
            });
        }
    }

    private String getNormalizedCardNumber() {
        return PidgetUtils.removeInvalidCharacters(getCleanCardNumber().trim());
    }

    @Override
    public void onSelectExpireDateClick() {
        view.showExpireDateSelecDialog(expireYear, expireMonth);
    }

    // Expire date is stored as YYMM
    private void parseExpireDate() {
        // Example: "0312" gives month 12 and a two-digit year of 3, which lies in 0 to 10 and
        // becomes 1403, while "9905" becomes 1399, month 5. The field shows the two-digit form,
        // such as 03/12.
        if (inboundCard != null && !TextUtils.isEmpty(inboundCard.getExpireDate())
                && TextUtils.isDigitsOnly(inboundCard.getExpireDate())) {

            String monthString = inboundCard.getExpireDate().substring(2, 4);
            expireMonth = Integer.parseInt(monthString);
            String yearString = inboundCard.getExpireDate().substring(0, 2);
            int tmpYear = Integer.parseInt(yearString);
            if (tmpYear >= 0 && tmpYear <= 10) {
                expireYear = 1400 + tmpYear;
            } else {
                expireYear = 1300 + tmpYear;
            }
            view.setExpireDate(yearString + "/" + monthString);
        }
    }

    private String formatExpireDate() {
        // Builds the same YYMM layout that parseExpireDate reads, using the last two digits of the
        // year: year 1403 with month 7 gives "0307".
        String expireDate = String.valueOf(expireYear).substring(2, 4);
        if (expireMonth < 10)
            expireDate += "0" + expireMonth;
        else
            expireDate += expireMonth;
        return expireDate;
    }

    @Override
    public void onClearCardNumberClick() {
        // Drops the saved card so that validation treats the next input as typed by hand, then
        // blanks all four fields.
        inboundCard = null;

        view.setCardNumber("");
        view.setExpireDate("");
        view.setPin2("");
        view.setCvv2("");
    }

    @Override
    public void onExpDateSelected(int year, int month) {
        expireYear = year;
        expireMonth = month;

        // Shows the full four-digit year here: year 1403 with month 7 is displayed as "1403/07".
        String expDate = String.valueOf(expireYear) + "/";
        if (expireMonth < 10)
            expDate += "0" + expireMonth;
        else
            expDate += expireMonth;

        view.setExpireDate(expDate);
    }

    @Override
    public void onConfirmInboundCardDataClick() {
        // isInputValid stops at the first failing check, so only that check's message appears.
        if (isInputValid()) {
            // A typed number is stored as cleaned text, and a chosen saved card is stored as the
            // card object.
            if (inboundCard == null)
                TransferManager.getInstance().setInboundCardData(getCleanCardNumber(), getPin22(), getCvv22(), formatExpireDate());
            else
                TransferManager.getInstance().setInboundCardData(inboundCard, getPin22(), getCvv22(), formatExpireDate());
            startOwnerInquiry();
        }
    }

    private void startOwnerInquiry() {
        // A tap made while a request is still pending is ignored.
        if (!inquiryInProgress) {
            inquiryInProgress = true;
            view.showLoadingMakingCardInquiry();

            TransferManager.getInstance().makeInquiry(new MoneyTransferService.OnOwnerInquiryListener() {
                @Override
                public void onSuccess(ResponseCardOwnerInquiry cardInquiry) {
                    // The flag is reset directly in the callback, before the UI work is posted to
                    // the main thread.
                    inquiryInProgress = false;
                    MainThreadImpl.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) view.hideLoading();
                            // The menu presenter is notified even when this view has already been
                            // detached.
                            PresenterMoneyTransferMenu.getInstance().onCofirmedInboundCardInquiry();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    // On failure, the stored inbound data is wiped and the PIN2 and CVV2 fields
                    // are emptied, so the user has to enter them again.
                    inquiryInProgress = false;
                    MainThreadImpl.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Critical error clear all
                            TransferManager.getInstance().clearInboundData();
                            if (view != null) {
                                view.hideLoading();
                                view.setPin2("");
                                view.setCvv2("");
                                view.showMessageInquiryFailed(error);
                            }
                        }
                    });
                }
            });
        }
    }

    private boolean isInputValid() {
        return isCardNumberValid()
                && isPin2Valid()
                && isCvv2Valid()
                && isExpireDateValid();
    }

    /**
     * With a supported bank or an empty field, a chosen saved card passes at once. A typed number
     * must be all digits and pass ValidationUtils.validateCardNumber, and an empty field with no
     * saved card fails. A non-empty number whose bank is unsupported or unknown fails, and the
     * message names the bank when one matches.
     */
    private boolean isCardNumberValid() {
        if (isBankSupported() || TextUtils.isEmpty(getCleanCardNumber())) {
            if (inboundCard != null) {
                return true;
            } else {
                if (!TextUtils.isEmpty(getCleanCardNumber())) {
                    String cardNumbers = getCleanCardNumber();
                    if (!TextUtils.isDigitsOnly(cardNumbers) || !ValidationUtils.validateCardNumber(cardNumbers)) {
                        view.showMessageInvalidCardNumber();
                        return false;
                    }
                    return true;
                } else {
                    view.showMessageInvalidCardNumber();
                    return false;
                }
            }
        } else {

            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, getCleanCardNumber());
            if (matchingBank != null) {
                view.showMessageInboundCardNotSupported(BankCardUtils.getMatchingBank(allBanks, getCleanCardNumber()).getName());
            } else {
                view.showMessageInvalidCardNumber();
            }
            return false;
        }
    }

    /**
     * Matches the cleaned number against allBanks; an empty number counts as unsupported.
     */
    private boolean isBankSupported() {
        if (!TextUtils.isEmpty(getCleanCardNumber())) {
            ResponseGetSupportedBanks.Bank matchingBank = BankCardUtils.getMatchingBank(allBanks, getCleanCardNumber());
            return matchingBank != null && matchingBank.isSupported();
        } else
            return false;

    }

    /**
     * Strips invalid characters from the field text and passes the result through
     * ValidationUtils.convertToLocaleUS before any digit checks use it.
     */
    private String getCleanCardNumber() {
        return ValidationUtils.convertToLocaleUS(
                PidgetUtils.removeInvalidCharacters(view.getCardNumber()));
    }

    private boolean isPin2Valid() {
        String pin2 = view.getPin2();
        if (TextUtils.isEmpty(pin2) || !TextUtils.isDigitsOnly(pin2)) {
            view.showMessageInvalidPin2();
            return false;
        } else if (pin2.length() > 12 || pin2.length() < 5) {
            view.showMessageInvalidPin2();
            return false;
        }
        return true;
    }

    private boolean isCvv2Valid() {
        // Any non-empty, all-digit CVV2 passes; its length is not checked here.
        if (TextUtils.isEmpty(view.getCvv2()) || !TextUtils.isDigitsOnly(view.getCvv2())) {
            view.showMessageInvalidCvv2();
            return false;
        }
        return true;
    }

    private boolean isExpireDateValid() {
        // Only checks that the expiry field is not empty.
        if (TextUtils.isEmpty(view.getExpireDate())) {
            view.showMessageInvalidExpireDate();
            return false;
        }
        return true;
    }

    /**
     * The values saved to TransferManager pass through the same invalid-character removal as the
     * card number.
     */
    private String getPin22() {
        return PidgetUtils.removeInvalidCharacters(view.getPin2());
    }

    private String getCvv22() {
        return PidgetUtils.removeInvalidCharacters(view.getCvv2());
    }


    @Override
    public void onShowAllSupportedBanksClick() {
        // Passes allBanks as it is, which is null if the supported-banks load has never succeeded.
        view.showAllSupportedBanks(allBanks);
    }

    @Override
    public void detachView() {
        // A null view makes the pending network listeners report themselves canceled and makes the
        // posted inquiry callbacks skip their view updates.
        view = null;
    }
}
