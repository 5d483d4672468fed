/*
 * Binds FragmentCharityMenu's pager and coordinator fields to views in the inflated layout and
 * clears them on unbind, which throws IllegalStateException if called twice. No listeners are
 * attached.
 */
package ir.dorrora.sesoot.ui.charity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentCharityMenu_ViewBinding implements Unbinder {
  private FragmentCharityMenu target;

  @UiThread
  public FragmentCharityMenu_ViewBinding(FragmentCharityMenu target, View source) {
    this.target = target;

    // Binding fails if the layout's viewpager is not a MyViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharityMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.coordinator = null;
  }
}
