/*
 * Wires the register fragment to its layout. The phone field gets an editor action callback, a
 * focus callback and a before-text-change callback, and the confirm button and the verify link
 * each get a click handler, all forwarding to the fragment's methods. The views and the text
 * watcher are kept in fields so that unbind can detach each listener again and clear the
 * fragment's fields. Unbind may run only once.
 */
package ir.dorrora.sesoot.ui.auth.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentRegister_ViewBinding implements Unbinder {
  private FragmentRegister target;

  private View viewPhoneNumber;

  /**
   * Held so the same watcher instance can be removed later, because removeTextChangedListener
   * needs it.
   */
  private TextWatcher viewPhoneNumberTextWatcher;

  private View viewConfirmPhone;

  private View viewNavigateToVerify;

  @UiThread
  public FragmentRegister_ViewBinding(final FragmentRegister target, View source) {
    this.target = target;

    View view;
    // The phone field must exist in the layout; the description lists every member bound to it,
    // for use in the error message.
    view = Utils.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber', method 'onEditTextPhoneNumberAction', method 'onFocusPhoneNumber', and method 'onBeforeTextChangePhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    viewPhoneNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's return value tells the text view whether the Done action was consumed.
        return target.onEditTextPhoneNumberAction(actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        // hasFocus is ignored, so the fragment runs its handler for focus gain and loss alike.
        target.onFocusPhoneNumber();
      }
    });
    viewPhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Only beforeTextChanged forwards anything. castParam turns the CharSequence into the
        // Editable the handler declares and fails if it is not one.
        target.onBeforeTextChangePhoneNumber(Utils.castParam(text, "beforeTextChanged", 0, "onBeforeTextChangePhoneNumber", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPhoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.fabConfirmPhone, "field 'fabConfirm' and method 'onConfirmPhoneNumberClick'");
    target.fabConfirm = Utils.castView(view, R.id.fabConfirmPhone, "field 'fabConfirm'", FloatingActionButton.class);
    viewConfirmPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmPhoneNumberClick();
      }
    });
    // The verify link has no field in the fragment, so it is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_navigate_to_verify, "method 'onNavigateToVerify'");
    viewNavigateToVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigateToVerify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegister target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.fabConfirm = null;

    ((TextView) viewPhoneNumber).setOnEditorActionListener(null);
    viewPhoneNumber.setOnFocusChangeListener(null);
    ((TextView) viewPhoneNumber).removeTextChangedListener(viewPhoneNumberTextWatcher);
    viewPhoneNumberTextWatcher = null;
    viewPhoneNumber = null;
    viewConfirmPhone.setOnClickListener(null);
    viewConfirmPhone = null;
    viewNavigateToVerify.setOnClickListener(null);
    viewNavigateToVerify = null;
  }
}
