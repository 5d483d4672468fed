/*
 * Connects the redeem layout to the fragment. The constructor finds the input layout, the text
 * field and the later button by id and stores them in the fragment's fields. It also sets click
 * listeners on the later and confirm views that call onLaterClick and onButtonConfirmClick. unbind
 * undoes all of this once, clearing the fields and listeners.
 */
package ir.dorrora.sesoot.ui.invitefriends.redeem;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentRedeemInviteCode_ViewBinding implements Unbinder {
  private FragmentRedeemInviteCode target;

  /**
   * Held only so unbind can remove the listener; the confirm view has no field on the fragment, so
   * viewConfirm is the only reference kept to it.
   */
  private View viewRedeemLater;

  private View viewConfirm;

  @UiThread
  public FragmentRedeemInviteCode_ViewBinding(final FragmentRedeemInviteCode target, View source) {
    this.target = target;

    View view;
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.ti_redeemcode, "field 'textInputLayout'", TextInputLayout.class);
    target.etRedeemCode = Utils.findRequiredViewAsType(source, R.id.etRedeemCode, "field 'etRedeemCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnRedeemLater, "field 'btnLaterButton' and method 'onLaterClick'");
    target.btnLaterButton = Utils.castView(view, R.id.btnRedeemLater, "field 'btnLaterButton'", ParsiTextView.class);
    viewRedeemLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onButtonConfirmClick'");
    viewConfirm = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, which keeps a quick double tap on confirm from starting two redeem requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRedeemInviteCode target = this.target;
    // Clearing target first means a second unbind fails with this exception instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayout = null;
    target.etRedeemCode = null;
    target.btnLaterButton = null;

    viewRedeemLater.setOnClickListener(null);
    viewRedeemLater = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
