/*
 * Runs the card-balance screen: it collects a card number (with a dropdown of saved cards), PIN2,
 * CVV2 and an expiry date, and leaves every decision to PresenterCardBalance, which answers
 * through the ViewContract methods. The presenter is created and attached on the first onResume
 * that finds it null. That same step installs the input watchers, so they are added once per view.
 * onDestroyView detaches the presenter and nulls it, so a recreated view gets a new presenter and
 * new watchers. The card-number watcher inserts a dash after every four digits while the user
 * types. The balance dialog, the expiry picker and the confirm alert all send their callbacks back
 * to the presenter.
 */
package ir.dorrora.sesoot.ui.cardbalance.mainscreen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.cardbalance.dialogs.FragmentConfirmBalanceAlert;
import ir.dorrora.sesoot.ui.cardbalance.dialogs.FragmentSelectExpireDate;
import ir.dorrora.sesoot.ui.cardbalance.dialogs.FragmentShowBalance;
import ir.dorrora.sesoot.ui.widgets.AdapterInboundCardSuggestion;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.LogUtils;
import ir.dorrora.sesoot.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FragmentCardBalance extends BaseFragment implements CardBalanceContract.ViewContract {

  @BindView(R.id.coordinator)
  CoordinatorLayout coordinator;
  @BindView(R.id.etCardNumber)
  AppCompatAutoCompleteTextView etCardNumber;
  @BindView(R.id.ti_card)
  TextInputLayout tiCard;
  /**
   * The btnSearch view is bound to the field btnConfirm, and its click handler is
   * onButtonConfirmClick.
   */
  @BindView (R.id.btnSearch)
  ParsiButton btnConfirm;
  @BindView(R.id.imgClearCard)
  AppCompatImageView imgClearCard;
  /*
*PIN
* */
  @BindView(R.id.ti_pin2)
  TextInputLayout tiPin2;
  @BindView(R.id.etPin2)
  ParsiEditText etPin2;
  @BindView(R.id.imgPin2Unlock)
  AppCompatImageView imgPin2Unlock;
  @BindView(R.id.imgClearPin2)
  AppCompatImageView imgClearPin2;
 /*
 *
 *CVV
 * */
 @BindView(R.id.etCvv2)
 ParsiEditText etCvv2;
 @BindView(R.id.ti_cvv2)
 TextInputLayout tiCvv2;
 @BindView(R.id.imgClearCvv)
 AppCompatImageView imgClearCvv;
/*
* EXPDATE
* */
  @BindView (R.id.etExpDate)
 ParsiEditText etExpDate;
 @BindView(R.id.ti_expdate)
 TextInputLayout tiExpdate;

  @BindView(R.id.imgExpMonth)
  AppCompatImageView imgExpMonth;
  /**
   * The frameIncreaseBalance id is bound as an info icon; tapping it shows the PIN2 explanation.
   */
  @BindView(R.id.frameIncreaseBalance)
  AppCompatImageView imgInfo;
  @BindView(R.id.linearBalance)
  LinearLayout linearLayoutBalance;
  @BindView(R.id.nestedscrollview)
  NestedScrollView nestedscrollview;
  @BindView(R.id.imgCvv2)
  AppCompatImageView imgCvv2;
  @BindView(R.id.imgCardLogo)
  AppCompatImageView imgCardLogo;




  public static FragmentCardBalance newInstance() {
    return new FragmentCardBalance();
  }

  /**
   * This is null before the first onResume and again after onDestroyView; onResume takes null as
   * the signal to build a presenter and set up the inputs.
   */
  private CardBalanceContract.PresenterContract presenter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.frg_card_balance_menu, container, false);
    return rootView;
  }


  @OnClick(R.id.btnSearch)
  public void onButtonConfirmClick(){
    // Hides the soft keyboard through etCvv2 before the presenter validates the inputs and
    // requests the balance.
    PidgetUtils.closeKeyboard(activity,etCvv2);
    presenter.onGetCardBalanceClick();

  }

  @OnClick(R.id.frameIncreaseBalance)
  public void onInfoClick(){
    // The PIN2 help text is shown through the success-message channel, not as an error.
    showSuccessMessage(getString(R.string.balance_desc_pin2));
  }

  @OnClick(R.id.imgClearCard)
  public void onClearCardClick(){
    presenter.onClearCardNumberClick();
  }

  @OnClick(R.id.imgClearPin2)
  public void onClearPin2Click(){
    presenter.onClearPin2Click();
  }

  @OnClick(R.id.imgClearCvv)
  public void onClearCvv2Click(){
    presenter.onClearCvv2Click();
  }
  @OnClick(R.id.etExpDate)
  public void onExpdateClick (){
    presenter.onSelectExpireDateClick();
  }


  @Override public void onResume() {
    super.onResume();
    // onResume runs on every return to the fragment; without this guard a new presenter would be
    // created and the text watchers stacked again each time.
    if (presenter==null)
    {
      presenter  = new PresenterCardBalance();
      presenter.attachView(this);
      setupInputs();

    }
  }

  private void setupInputs (){

    // The card, PIN2 and CVV2 fields get a Next action; onActionAmount turns each one into a focus
    // move.
    etCardNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    etCardNumber.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
    etPin2.setImeActionLabel("Next",EditorInfo.IME_ACTION_NEXT);
    etPin2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    etCvv2.setImeActionLabel("Next",EditorInfo.IME_ACTION_NEXT);
    etCvv2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    tiCard.setTypeface(ParsiTypeface.getInstance().getRegular());
    tiPin2.setTypeface(ParsiTypeface.getInstance().getRegular());
    tiCvv2.setTypeface(ParsiTypeface.getInstance().getRegular());
    tiExpdate.setTypeface(ParsiTypeface.getInstance().getRegular());

    setupCardNumberWatcher();

    // The PIN2 clear icon is shown while the field has text and hidden when it is empty. The
    // reveal check skips icons that are already visible, so typing does not restart the animation.
    etPin2.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (etPin2.length()==0)
        {
          AnimUtils.hideWithScaleAnimation(imgClearPin2,250L);
        }
        if (etPin2.length()>0&&imgClearPin2.getVisibility()!=View.VISIBLE)
        {
          AnimUtils.revealWithScaleAnimation(imgClearPin2,250L);
        }
      }
    });

    // Same show/hide rule as PIN2, applied to the CVV2 clear icon.
    etCvv2.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (etCvv2.length()==0)
        {
          AnimUtils.hideWithScaleAnimation(imgClearCvv,250L);
        }
        if (etCvv2.length()>0&&imgClearCvv.getVisibility()!=View.VISIBLE)
        {
          AnimUtils.revealWithScaleAnimation(imgClearCvv,250L);
        }
      }
    });






  }



  private void setupCardNumberWatcher ()
  {
    etCardNumber.addTextChangedListener(new TextWatcher() {
      // This sees the text from before the edit, so the icon follows the old text for a moment.
      // For example, deleting the last digit "1" finds it non-empty and does nothing here, and
      // onTextChanged then hides the icon.
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        if (!TextUtils.isEmpty(s))
        {
          if (imgClearCard.getVisibility()!=View.VISIBLE)
          {
            AnimUtils.revealWithScaleAnimation(imgClearCard,250L);
          }
        }

        else
        {
          AnimUtils.hideWithScaleAnimation(imgClearCard,250L);
        }


      }

      // This sees the new text and corrects the icon state with a shorter 150 ms animation.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
       if (!TextUtils.isEmpty(s)){
         if (imgClearCard.getVisibility()!=View.VISIBLE)
         {
           AnimUtils.revealWithScaleAnimation(imgClearCard,150L);
         }
       }else
       {

         AnimUtils.hideWithScaleAnimation(imgClearCard,150L);
       }

      }

      @Override public void afterTextChanged(Editable s) {
        // Accepts up to four bare digits, or text made of "dddd-" groups, or groups of four digits
        // and a dash followed by up to four digits. For example, "1234-5" matches, while "12345"
        // does not and gets reformatted below.
        Pattern pattern = Pattern.compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");
        String cardNumbers = removeSeparators(s.toString());

        // Counts digits with the dashes removed; from six digits on the presenter is notified, and
        // below that the generic card icon is restored.
        if (cardNumbers.length()>=6)
        {
          presenter.onCardTextChanged();
        }


        else
        {
          imgCardLogo.setImageResource(R.drawable.ic_card);
        }
        // Rewrites only non-empty text that breaks the pattern. The watcher is removed around
        // setText so the rewrite does not call this method again, and the cursor is moved to the
        // end. For example, "12345" becomes "1234-5".
        if (s.length() > 0 && !pattern.matcher(s).matches()) {
          try {
            String editString2 = addSeparators(cardNumbers);
            etCardNumber.removeTextChangedListener(this);
            etCardNumber.setText(editString2);
            etCardNumber.setSelection(editString2.length());
            etCardNumber.addTextChangedListener(this);
          } catch (Exception ex) {
            LogUtils.log(ex.getMessage());
          }
        }
      }



      private String removeSeparators(CharSequence source) {
        return source.toString().replaceAll("-", "");
      }

      // inserts a dash after every group of four digits
      private String addSeparators(CharSequence source) {
        String resultString = "";
        int count = 0;
        int i = 0;
        // The loop stops one character early and the last character is added after it, so no dash
        // trails a full group: "12345678" becomes "1234-5678". The input must be non-empty.
        for (; i < source.length() - 1; i++) {
          resultString = resultString + source.charAt(i);
          count++;

          if (count == 4) {
            resultString = resultString + "-";
            count = 0;
          }
        }
        resultString = resultString + source.charAt(i);
        return resultString;
      }
    });


  }

   @Override
   public void showCardBalance(String mainAmount, String mainCurrency, String accountNumber){
     // The dialog's retry runs the same presenter request as the confirm button, but without
     // closing the keyboard.
     showDialogFragment(FragmentShowBalance.newInstance(mainAmount, mainCurrency, accountNumber, new FragmentShowBalance.OnShowBalanceListener() {
       @Override
       public void onRetryGetBalanceClick() {
   presenter.onGetCardBalanceClick();
       }
     }));
   }






   @Override
   public void showCardsList(ArrayList<InboundCard> cards){
     // The balance section is animated, the background is changed, and then the saved cards are
     // attached as autocomplete suggestions.
     AnimUtils.setFastFallDownMotion(activity,linearLayoutBalance);
     nestedscrollview.setBackgroundColor(ContextCompat.getColor(activity,R.color.grey_alt));
     AdapterInboundCardSuggestion adapterInboundCardSuggestion = new AdapterInboundCardSuggestion(cards, new AdapterInboundCardSuggestion.OnInboundCardSelectionListener() {
       @Override public void onInboundcardSelected(InboundCard inboundCard) {
// On a pick, the presenter is told about the selected card first and then about the text change,
// in that order.
presenter.onCardSelected(inboundCard);
         presenter.onCardTextChanged();
       }
     });
     etCardNumber.setTypeface(ParsiTypeface.getInstance().getRegular());
     etCardNumber.setAdapter(adapterInboundCardSuggestion);
     etCardNumber.setOnTouchListener(new View.OnTouchListener() {
       // Any touch opens the suggestion list. Returning false lets the normal touch handling, such
       // as focus and cursor placement, still run.
       @Override public boolean onTouch(View v, MotionEvent event) {
         etCardNumber.showDropDown();
         return false;
       }
     });
   }

   @Override
   public void showLoadingGetCards(){
     showLoading(getString(R.string.progress_moneytransfer_get_mycards));
   }

   @Override
   public void showLoadingGetBalance(){
showLoading(getString(R.string.progress_cardbalance_get));
   }

   @Override
   public String getCardNumber(){
     // Passes the shown text, which may contain the watcher's dashes, through
     // removeSeparatorCardNumber before handing it to the presenter.
     return TextFormatUtils.removeSeparatorCardNumber(etCardNumber.getText().toString());
   }

   @Override
   public void setCardNumber(String cardNumber){
// setText triggers the card watcher, which may reformat the text and notify the presenter; any
// open suggestion popup is then closed.
etCardNumber.setText(cardNumber);
if (etCardNumber.isPopupShowing())etCardNumber.dismissDropDown();
   }

   @Override
   public String getPin2(){
     return etPin2.getText().toString();
   }

   @Override
   public String getCvv2(){
     return etCvv2.getText().toString();
   }

   @Override
   public String getExpireDate(){
     return etExpDate.getText().toString();
   }

   @Override
   public void setExpireDate(String expDate){
etExpDate.setText(expDate);
   }

  @Override
  public void showExpiredateSelecDialog(int month,int year){
    // The picker's values are forwarded in the same positions they arrive in: month first, then
    // year.
    showDialogFragment(FragmentSelectExpireDate.newInstance(month, year, new FragmentSelectExpireDate.OnExpDateSelectionListener() {
      @Override
      public void onExpSelected(int month, int year) {
        presenter.onExpDateSelected(month,year);
      }
    }));
  }

  @Override
  public void clearPin2(){
    etPin2.setText("");
  }

  @Override
  public void clearCvv2(){

    etCvv2.setText("");
  }

  @Override
  public void clearExpireDate(){

    etExpDate.setText("");
  }

  @Override public void showMessageGetCardBalanceFailed() {
showErrorMessage(getString(R.string.balance_err_get_card_failed)) ;
  }

  @Override
  public void showMessageGetBalanceError(String balanceMessage){
showErrorMessage(balanceMessage);
  }

  @Override
  public void showMessageGetCardFailed(){
    showErrorMessage(getString(R.string.moneytransfer_err_load_mycards));

  }

  @Override
  public void showMessageCardNotSelected(){
    showErrorMessage(getString(R.string.balance_err_card_not_entered));

  }

  @Override
  public void showMessagePin2NotEntered(){
    showErrorMessage(getString(R.string.balance_err_pin_not_entered));

  }

  @Override public void showMessageInvalidPin2() {
showErrorMessage(getString(R.string.balance_err_pin2_length));
  }

  @Override
  public void showMessageInvalidCardPan ()
{
  showErrorMessage(getString(R.string.balance_err_invalid_card));
}
  @Override
  public void showMessageCvv2NotEntered(){
showErrorMessage(getString(R.string.balance_err_cvv2_not_entered));
  }

  @Override
  public void showMessageExpDateNotSelected(){
    showErrorMessage(getString(R.string.balance_err_exp_not_entered));
  }

  @Override
  public void lockPin2Visibility(){
  imgPin2Unlock.setImageResource(R.drawable.ic_pin_lock);
    // Masks the PIN2 digits; the cursor is then moved back to the end because changing the
    // transformation method resets it.
    etPin2.setTransformationMethod(new PasswordTransformationMethod());
   etPin2.setSelection(etPin2.length());
  }

  @Override
  public void unlockPin2Visibility(){
    imgPin2Unlock.setImageResource(R.drawable.ic_pin_unlock);
   etPin2.setTransformationMethod(null);
   etPin2.setSelection(etPin2.length());

  }

  @Override
  public void showCardBankLogo(String imgUrl){
    // Loads the bank logo from imgUrl into the card icon, using the generic card drawable,
    // converted from SVG, as the fallback image.
    ImageLoader.getInstance().loadRemoteImage(imgUrl,imgCardLogo,ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card),null);

  }



  @Override
  public void showWarningConfirmAlert(){
// Each of the alert's four callbacks goes straight to the presenter method with the matching
// meaning.
showDialogFragment(FragmentConfirmBalanceAlert.newInstance(new FragmentConfirmBalanceAlert.OnAlertListener() {
  @Override
  public void onConfirm() {
presenter.onConfirmAlertGetBalanceClick();
  }

  @Override
  public void onDeny() {
presenter.onDenyAlertGetBalanceClick();
  }

  @Override
  public void onEnabledRememberMyChoice() {
presenter.onEnabledRememberMyChoice();
  }

  @Override
  public void onDisabledRemeberMyChoice() {
presenter.onDisabledRememberMyChoice();
  }
}));

  }

  @OnEditorAction({R.id.etCardNumber,R.id.etPin2,R.id.etCvv2})
  public boolean onActionAmount(TextView v, int actionId){
    // Next moves focus from the card to PIN2, then to CVV2, and from CVV2 it clicks the expiry
    // field, which opens the picker through onExpdateClick.
    switch (actionId)
    {
      case EditorInfo.IME_ACTION_NEXT:{
        switch (v.getId()){
          case R.id.etCardNumber:
            etPin2.requestFocus();
            break;
          case R.id.etPin2:
          {
            etCvv2.requestFocus();
          }
          break;
          case R.id.etCvv2:
          {
            etExpDate.performClick();
          }
          break;
        }
      }

    }
    // Returns true for every action, including ones other than Next, so the editor never runs its
    // own default for them.
    return true;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Detaching and nulling the presenter lets the next onResume build a fresh one and set up the
    // new view's inputs.
    if (presenter!=null)
    {
      presenter.detachView();
      presenter=null;
    }

  }



}
