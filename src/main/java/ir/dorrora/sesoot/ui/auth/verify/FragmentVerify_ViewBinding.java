/*
 * Connects FragmentVerify's annotated fields and click handlers to views found under a given root.
 * The constructor looks up each required view by id, casts it to the field's type and installs
 * debouncing click listeners that call the fragment's handlers. unbind reverses all of it and may
 * run only once.
 */
package ir.dorrora.sesoot.ui.auth.verify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentVerify_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private FragmentVerify target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewRequestAgain;

  private View viewConfirm;

  private View viewNavigateToRegister;

  @UiThread
  public FragmentVerify_ViewBinding(final FragmentVerify target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is missing
    // from the layout or the view has the wrong type.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", ParsiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_request_code_again, "field 'btnRequestAgain' and method 'onRequestSmsClick'");
    target.btnRequestAgain = Utils.castView(view, R.id.tv_request_code_again, "field 'btnRequestAgain'", ParsiTextView.class);
    viewRequestAgain = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestSmsClick();
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", ParsiTextView.class);
    view = Utils.findRequiredView(source, R.id.fabConfirmVerifyCode, "field 'fabConfirm' and method 'onConfirmButtonClick'");
    target.fabConfirm = Utils.castView(view, R.id.fabConfirmVerifyCode, "field 'fabConfirm'", FloatingActionButton.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigate_to_register, "method 'onNavigateToRegisterClick'");
    viewNavigateToRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigateToRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVerify target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerifyCode = null;
    target.btnRequestAgain = null;
    target.tvTimer = null;
    target.fabConfirm = null;

    viewRequestAgain.setOnClickListener(null);
    viewRequestAgain = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewNavigateToRegister.setOnClickListener(null);
    viewNavigateToRegister = null;
  }
}
