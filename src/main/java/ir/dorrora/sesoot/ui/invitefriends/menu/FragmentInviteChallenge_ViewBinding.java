/*
 * Binds the pager, the bottom navigation bar and the coordinator from the inflated layout into the
 * fragment's fields, and clears them again on unbind. Each lookup fails during construction if the
 * view is absent or of another type. Unbind may be called only once, because target is nulled on
 * the first call and the second call throws.
 */
package ir.dorrora.sesoot.ui.invitefriends.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;

public class FragmentInviteChallenge_ViewBinding implements Unbinder {
  private FragmentInviteChallenge target;

  @UiThread
  public FragmentInviteChallenge_ViewBinding(FragmentInviteChallenge target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.PidgetsViewPager, "field 'viewpager'", PidgetsViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInviteChallenge target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.bottomNavigation = null;
    target.coordinator = null;
  }
}
