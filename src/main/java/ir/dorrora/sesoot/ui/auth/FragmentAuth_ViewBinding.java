/*
 * Connects FragmentAuth's annotated fields and handler methods to an inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it to the
 * fragment. Where a handler is bound, it also attaches a listener that forwards the event to the
 * matching fragment method. Views that carry listeners, and the two TextWatchers, are also kept in
 * this object's own fields, so unbind can detach them after the fragment's fields are cleared.
 * unbind works only once.
 */
package ir.dorrora.sesoot.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiCheckBox;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentAuth_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null on unbind, and that null is how a second unbind is caught.
   */
  private FragmentAuth target;

  /**
   * Each of these view fields is kept only so unbind can remove its listener. Views that get no
   * listener are not stored here.
   */
  private View checkboxAcceptTermsView;
  private View tvAcceptTermsView;
  private View etPhoneNumberView;
  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher phoneNumberTextWatcher;
  private View btnConfirmPhoneNumberView;
  private View btnShowVerifyPageView;
  private View etVerifyCodeView;
  private TextWatcher verifyCodeTextWatcher;
  private View btnConfirmVerifyCodeView;
  private View btnEditPhoneNumberView;
  private View btnRequestCodeAgainView;

  /**
   * Must run on the UI thread after the layout is inflated. Each lookup fails with its description
   * string if the id is missing or the view has the wrong type.
   */
  @UiThread
  public FragmentAuth_ViewBinding(final FragmentAuth target, View source) {
    this.target = target;

    // A single local is reused for each view that needs both a field cast and a listener.
    View view;
    target.linearLayoutAuth = Utils.findRequiredViewAsType(source, R.id.linearAuth, "field 'linearLayoutAuth'", LinearLayout.class);
    target.linearRegister = Utils.findRequiredViewAsType(source, R.id.linear_enter_phonenumber, "field 'linearRegister'", LinearLayout.class);
    // The checkbox is found as a plain View and cast separately, because the raw view is needed
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.checkboxAcceptTerms, "field 'checkboxAcceptTerms' and method 'onAcceptTermsOfUseCheckChanged'");
    target.checkboxAcceptTerms = Utils.castView(view, R.id.checkboxAcceptTerms, "field 'checkboxAcceptTerms'", ParsiCheckBox.class);
    checkboxAcceptTermsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Passes on only isChecked. The fragment method ignores it and forces the box back to
        // checked.
        target.onAcceptTermsOfUseCheckChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAcceptTermsOfUse, "field 'tvAcceptTerms' and method 'onClickAcceptTerms'");
    target.tvAcceptTerms = Utils.castView(view, R.id.tvAcceptTermsOfUse, "field 'tvAcceptTerms'", ParsiTextView.class);
    tvAcceptTermsView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another. A double tap
    // therefore runs doClick once. All the buttons below use it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAcceptTerms();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.auth_coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewswitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.linearVerify = Utils.findRequiredViewAsType(source, R.id.linearVerify, "field 'linearVerify'", LinearLayout.class);
    // One phone field drives three handlers: editor action, focus change and before-text-change.
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onEditTextPhoneNumberAction', method 'onFocusPhoneNumber', and method 'onBeforeTextChangePhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    etPhoneNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is, so the fragment decides whether the IME action
        // is consumed.
        return target.onEditTextPhoneNumberAction(actionId, event);
      }
    });
    // hasFocus is dropped, so onFocusPhoneNumber runs both when the field gains focus and when it
    // loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusPhoneNumber();
      }
    });
    // Only beforeTextChanged forwards anything. The other two callbacks are empty.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // castParam narrows the CharSequence to Editable, which fits the EditText here, and fails
        // with the named method and position if it does not.
        target.onBeforeTextChangePhoneNumber(Utils.castParam(text, "beforeTextChanged", 0, "onBeforeTextChangePhoneNumber", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnConfirmPhoneNumber, "field 'btnConfirmPhoneNumber' and method 'onConfirmPhoneNumberClick'");
    target.btnConfirmPhoneNumber = Utils.castView(view, R.id.btnConfirmPhoneNumber, "field 'btnConfirmPhoneNumber'", ParsiButton.class);
    btnConfirmPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowVerifyPage, "field 'btnShowVerifyPage' and method 'onShowVerifyPageClick'");
    target.btnShowVerifyPage = Utils.castView(view, R.id.btnShowVerifyPage, "field 'btnShowVerifyPage'", ParsiTextView.class);
    btnShowVerifyPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowVerifyPageClick();
      }
    });
    // Wired the same way as the phone field, with its own watcher instance.
    view = Utils.findRequiredView(source, R.id.editTextVerify, "field 'etVerifyCode', method 'onEditTextVerifyAction', method 'onFocusVerify', and method 'onBeforeTextChangeVerifyCode'");
    target.etVerifyCode = Utils.castView(view, R.id.editTextVerify, "field 'etVerifyCode'", ParsiEditText.class);
    etVerifyCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditTextVerifyAction(actionId, event);
      }
    });
    // As with the phone field, it fires on both focus gain and focus loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusVerify();
      }
    });
    verifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        target.onBeforeTextChangeVerifyCode(Utils.castParam(text, "beforeTextChanged", 0, "onBeforeTextChangeVerifyCode", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnConfirmVerifyCode, "field 'btnConfirmVerifyCode' and method 'onConfirmVerifyCodeClick'");
    target.btnConfirmVerifyCode = Utils.castView(view, R.id.btnConfirmVerifyCode, "field 'btnConfirmVerifyCode'", ParsiButton.class);
    btnConfirmVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmVerifyCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditPhoneNumber, "field 'btnEditPhoneNumber' and method 'onEditPhoneNumberClick'");
    target.btnEditPhoneNumber = Utils.castView(view, R.id.btnEditPhoneNumber, "field 'btnEditPhoneNumber'", ParsiTextView.class);
    btnEditPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditPhoneNumberClick();
      }
    });
    // The timer text only receives a field and no listener, so it needs no stored view for unbind.
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tvRemainingTime, "field 'tvRemainingTime'", ParsiTextView.class);
    // Bound last. Its clicks go to the fragment's resend handler through the same debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.btnReqCodeAgain, "field 'btnRequestCodeAgain' and method 'onRequestCodeAgainClick'");
    target.btnRequestCodeAgain = Utils.castView(view, R.id.btnReqCodeAgain, "field 'btnRequestCodeAgain'", ParsiTextView.class);
    btnRequestCodeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRequestCodeAgainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAuth target = this.target;
    // Calling unbind a second time throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a reentrant call meets the guard above.
    this.target = null;

    // After this block every bound field on the fragment is null. Fragment code that reaches these
    // views after unbind will hit a NullPointerException.
    target.linearLayoutAuth = null;
    target.linearRegister = null;
    target.checkboxAcceptTerms = null;
    target.tvAcceptTerms = null;
    target.coordinatorLayout = null;
    target.viewSwitcher = null;
    target.linearVerify = null;
    target.etPhoneNumber = null;
    target.btnConfirmPhoneNumber = null;
    target.btnShowVerifyPage = null;
    target.etVerifyCode = null;
    target.btnConfirmVerifyCode = null;
    target.btnEditPhoneNumber = null;
    target.tvRemainingTime = null;
    target.btnRequestCodeAgain = null;

    ((CompoundButton) checkboxAcceptTermsView).setOnCheckedChangeListener(null);
    // Listeners are removed from the stored views, not from the fragment's fields, which were
    // already nulled above.
    checkboxAcceptTermsView = null;
    tvAcceptTermsView.setOnClickListener(null);
    tvAcceptTermsView = null;
    ((TextView) etPhoneNumberView).setOnEditorActionListener(null);
    // The phone field loses all three listeners. Its watcher is removed by reference and only then
    // dropped.
    etPhoneNumberView.setOnFocusChangeListener(null);
    ((TextView) etPhoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    etPhoneNumberView = null;
    btnConfirmPhoneNumberView.setOnClickListener(null);
    btnConfirmPhoneNumberView = null;
    btnShowVerifyPageView.setOnClickListener(null);
    btnShowVerifyPageView = null;
    ((TextView) etVerifyCodeView).setOnEditorActionListener(null);
    // The verify field's focus listener and watcher are removed in the same order as the phone
    // field's.
    etVerifyCodeView.setOnFocusChangeListener(null);
    ((TextView) etVerifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    etVerifyCodeView = null;
    // The remaining button listeners are cleared the same way, one stored view at a time.
    btnConfirmVerifyCodeView.setOnClickListener(null);
    btnConfirmVerifyCodeView = null;
    btnEditPhoneNumberView.setOnClickListener(null);
    btnEditPhoneNumberView = null;
    btnRequestCodeAgainView.setOnClickListener(null);
    btnRequestCodeAgainView = null;
  }
}
