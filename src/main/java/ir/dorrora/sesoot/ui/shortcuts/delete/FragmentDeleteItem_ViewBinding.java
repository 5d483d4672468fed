/*
 * Connects FragmentDeleteItem to its confirm-dialog layout. It looks up the title and both buttons
 * and stores them in the fragment's fields. Each button click is routed through a debouncing
 * listener to the matching click method. unbind reverses all of this and may run only once.
 */
package ir.dorrora.sesoot.ui.shortcuts.delete;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentDeleteItem_ViewBinding implements Unbinder {
  private FragmentDeleteItem target;

  /**
   * The button views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewBtnCancel;

  private View viewBtnOk;

  @UiThread
  public FragmentDeleteItem_ViewBinding(final FragmentDeleteItem target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ParsiTextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onConfirmClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", ParsiTextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDeleteItem target = this.target;
    // A second call fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.tvTitle = null;

    // Removing the listeners stops a late click from calling into the fragment after unbind.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
