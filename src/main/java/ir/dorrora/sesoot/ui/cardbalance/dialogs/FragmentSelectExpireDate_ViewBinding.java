/*
 * Binds FragmentSelectExpireDate's two number pickers to its fields and sends clicks on the btnBet
 * view to onConfirmButtonClick; unbind clears the fields and removes that click listener.
 */
package ir.dorrora.sesoot.ui.cardbalance.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.ParsiNumberPicker;

public class FragmentSelectExpireDate_ViewBinding implements Unbinder {
  private FragmentSelectExpireDate target;

  private View confirmButton;

  @UiThread
  public FragmentSelectExpireDate_ViewBinding(final FragmentSelectExpireDate target,
      View source) {
    this.target = target;

    View view;
    target.numberPickerMonth = Utils.findRequiredViewAsType(source, R.id.numberPickerMonth, "field 'numberPickerMonth'", ParsiNumberPicker.class);
    target.numberPickerYear = Utils.findRequiredViewAsType(source, R.id.numberPickerYear, "field 'numberPickerYear'", ParsiNumberPicker.class);
    // btnBet has no field on the fragment; the view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnBet, "method 'onConfirmButtonClick'");
    confirmButton = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // processed, so a quick double tap confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectExpireDate target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPickerMonth = null;
    target.numberPickerYear = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
