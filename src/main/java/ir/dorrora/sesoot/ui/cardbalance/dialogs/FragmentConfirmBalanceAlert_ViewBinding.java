/*
 * Binds FragmentConfirmBalanceAlert's views and handlers. The constructor finds the two text
 * buttons, the description and the checkbox in the root view, stores them on the fragment, and
 * routes clicks and check changes to its methods. The cancel, OK and checkbox views are also kept
 * here so that unbind can remove the listeners it set.
 */
package ir.dorrora.sesoot.ui.cardbalance.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiCheckBox;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentConfirmBalanceAlert_ViewBinding implements Unbinder {
  private FragmentConfirmBalanceAlert target;

  private View cancelView;

  private View okView;

  private View checkboxView;

  @UiThread
  public FragmentConfirmBalanceAlert_ViewBinding(final FragmentConfirmBalanceAlert target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted text names both the field and the
    // handler for that error.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", ParsiTextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a quick double tap calls onCancelClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onOkClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", ParsiTextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDesc'", ParsiTextView.class);
    // The checkbox view is cast to CompoundButton below so the check listener can be attached.
    view = Utils.findRequiredView(source, R.id.checkboxRememberMyChoice, "field 'checkboxRememberMyChoice' and method 'onRememberCheckedChange'");
    target.checkboxRememberMyChoice = Utils.castView(view, R.id.checkboxRememberMyChoice, "field 'checkboxRememberMyChoice'", ParsiCheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state.
        target.onRememberCheckedChange(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConfirmBalanceAlert target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvOk = null;
    target.tvDesc = null;
    target.checkboxRememberMyChoice = null;

    // Removing the listeners means the views no longer call into the cleared fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
  }
}
