/*
 * Binds the pager and coordinator of FragmentInternetMenu by view id and clears them again on
 * unbind.
 */
package ir.dorrora.sesoot.ui.internet.refactor.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentInternetMenu_ViewBinding implements Unbinder {
  private FragmentInternetMenu target;

  @UiThread
  public FragmentInternetMenu_ViewBinding(FragmentInternetMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a mismatched layout fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerInternet, "field 'viewPager'", CustomViewPager.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInternetMenu target = this.target;
    // Calling unbind a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.coordinator = null;
  }
}
