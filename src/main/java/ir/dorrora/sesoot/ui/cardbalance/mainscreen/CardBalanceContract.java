/*
 * Defines the two sides of the card-balance screen. The view exposes its raw card, PIN2, CVV2 and
 * expiry inputs, along with loaders, result display and error messages. The presenter receives
 * every user event from the view and answers by calling view methods.
 */
package ir.dorrora.sesoot.ui.cardbalance.mainscreen;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface CardBalanceContract {

  interface ViewContract extends AbstractContract.BaseView {

    void showCardsList (ArrayList<InboundCard>cards);
    void showLoadingGetCards();
    void showLoadingGetBalance ();
    /**
     * Returns the card number as the presenter should see it; the implementing fragment strips
     * display separators before returning it.
     */
    String getCardNumber();
    void setCardNumber(String cardNumber);
    String getPin2();
    String getCvv2();
    String getExpireDate();
    void setExpireDate(String expDate);
    /**
     * All three values are passed as strings; the fragment hands them straight to the balance
     * dialog without formatting.
     */
    void showCardBalance(String mainAmount,String mainCurrency,String accountNumber);
    /**
     * Takes month before year, while onExpDateSelected lists year first.
     */
    void showExpiredateSelecDialog(int month,int year);
    void clearPin2();
    void clearCvv2();
    void clearExpireDate();
    void  showMessageGetCardBalanceFailed();
    void  showMessageGetBalanceError(String balanceMessage);
    void  showMessageGetCardFailed();
    void  showMessageCardNotSelected();
    void  showMessagePin2NotEntered();
    void  showMessageInvalidPin2();
    void  showMessageInvalidCardPan ();
    void  showMessageCvv2NotEntered();
    void  showMessageExpDateNotSelected();
    /**
     * The lock and unlock methods switch the PIN2 field between masked and plain text and update
     * its lock icon to match.
     */
    void  lockPin2Visibility();
    void  unlockPin2Visibility();
    void  showCardBankLogo(String imgUrl);
    /**
     * The answers from this alert come back through onConfirmAlertGetBalanceClick,
     * onDenyAlertGetBalanceClick and the remember-my-choice pair.
     */
    void  showWarningConfirmAlert();



  }

  interface PresenterContract extends AbstractContract.BasePresenter {


    void onErasingCardNumberText ();
    void onCardSelected (InboundCard selectedCard);
    void onGetCardBalanceClick();
    void onClearCardNumberClick();
    void onClearPin2Click();
    void onClearCvv2Click();
    void onSelectExpireDateClick();
    void onTogglePinVisibilityClick();
    void onExpDateSelected(int year,int month);
    /**
     * The view calls this once the typed card number reaches six digits, and also right after a
     * suggested card is picked.
     */
    void onCardTextChanged();
    void onEnabledRememberMyChoice();
    void onDisabledRememberMyChoice();
    void onConfirmAlertGetBalanceClick();
    void onDenyAlertGetBalanceClick();


  }

}
