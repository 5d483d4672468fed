/*
 * Copies the fragment's two views out of an inflated layout by id into its fields, failing if
 * either view is missing or of another type; unbind clears those fields again. unbind may run only
 * once, because a second call finds no target and throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ManualViewPager;
import ir.dorrora.sesoot.R;

public class FragmentMoneyTransfer_ViewBinding implements Unbinder {
  private FragmentMoneyTransfer target;

  @UiThread
  public FragmentMoneyTransfer_ViewBinding(FragmentMoneyTransfer target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ManualViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMoneyTransfer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.coordinatorLayout = null;
    target.viewpager = null;
  }
}
