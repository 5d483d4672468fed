/*
 * Butter Knife binding for FragmentInternetMenu: the constructor fills the four bound view fields
 * from the inflated layout, and unbind clears them again.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.dorrora.sesoot.R;

public class FragmentInternetMenu_ViewBinding implements Unbinder {
  private FragmentInternetMenu target;

  @UiThread
  public FragmentInternetMenu_ViewBinding(FragmentInternetMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshInternet, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.frameLayoutParent = Utils.findRequiredViewAsType(source, R.id.frameInternetParent, "field 'frameLayoutParent'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInternetMenu target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first leaves this binding holding no reference to the fragment
    // afterwards.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.frameLayoutParent = null;
    target.fragmentContainer = null;
    target.bottomNavigationView = null;
  }
}
