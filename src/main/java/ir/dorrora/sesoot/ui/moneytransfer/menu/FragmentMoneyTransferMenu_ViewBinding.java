/*
 * Looks up the coordinator and the fragment container in the inflated layout and assigns them to
 * the fragment's bound fields; unbind sets those fields back to null.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentMoneyTransferMenu_ViewBinding implements Unbinder {
  private FragmentMoneyTransferMenu target;

  @UiThread
  public FragmentMoneyTransferMenu_ViewBinding(FragmentMoneyTransferMenu target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMoneyTransferMenu target = this.target;
    // A second unbind fails fast, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.fragmentContainer = null;
  }
}
