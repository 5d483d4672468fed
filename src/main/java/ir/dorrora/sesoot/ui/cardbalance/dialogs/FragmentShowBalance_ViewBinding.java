/*
 * Connects FragmentShowBalance's layout to its fields and sends the retry button's clicks to the
 * fragment's onOkClick. The constructor looks up five typed views and the button, then attaches a
 * click listener to the button. unbind() undoes this: it clears every field, detaches the
 * listener, and may run only once after construction.
 */
package ir.dorrora.sesoot.ui.cardbalance.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentShowBalance_ViewBinding implements Unbinder {
  private FragmentShowBalance target;

  /**
   * Keeps the raw button view so unbind can remove its click listener after the target's field has
   * been cleared.
   */
  private View viewBtnRetryGetBalance;

  @UiThread
  public FragmentShowBalance_ViewBinding(final FragmentShowBalance target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails at bind time if the id is missing from source or the
    // view has a different type.
    target.imgTargetCardLogo = Utils.findRequiredViewAsType(source, R.id.imgTargetCardLogo, "field 'imgTargetCardLogo'", AppCompatImageView.class);
    target.etTargetCardNumber = Utils.findRequiredViewAsType(source, R.id.etTargetCard, "field 'etTargetCardNumber'", ParsiEditText.class);
    target.tiTargetcard = Utils.findRequiredViewAsType(source, R.id.ti_targetcard, "field 'tiTargetcard'", TextInputLayout.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", ParsiEditText.class);
    target.tiAmount = Utils.findRequiredViewAsType(source, R.id.ti_amount, "field 'tiAmount'", TextInputLayout.class);
    // The view is fetched first and cast afterwards because the same View is also needed for the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.btnRetryGetBalance, "field 'btnRetryGetBalance' and method 'onOkClick'");
    target.btnRetryGetBalance = Utils.castView(view, R.id.btnRetryGetBalance, "field 'btnRetryGetBalance'", ParsiButton.class);
    viewBtnRetryGetBalance = view;
    // Repeat clicks that arrive while an earlier one is still being handled are dropped, so a fast
    // double tap reaches onOkClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShowBalance target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTargetCardLogo = null;
    target.etTargetCardNumber = null;
    target.tiTargetcard = null;
    target.etAmount = null;
    target.tiAmount = null;
    target.btnRetryGetBalance = null;

    // Removing the listener stops the anonymous class from keeping the fragment reachable through
    // the button.
    viewBtnRetryGetBalance.setOnClickListener(null);
    viewBtnRetryGetBalance = null;
  }
}
