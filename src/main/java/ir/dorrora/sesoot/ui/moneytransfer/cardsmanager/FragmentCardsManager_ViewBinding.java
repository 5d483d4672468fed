/*
 * Wires FragmentCardsManager's three view fields to views found by id in the given root, and
 * clears them again on unbind.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardsmanager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.dorrora.sesoot.R;

public class FragmentCardsManager_ViewBinding implements Unbinder {
  private FragmentCardsManager target;

  @UiThread
  public FragmentCardsManager_ViewBinding(FragmentCardsManager target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the named class, so
    // a layout change cannot leave a field silently null.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCardsManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail fast rather than run
    // twice.
    this.target = null;

    target.coordinatorLayout = null;
    target.fragmentContainer = null;
    target.bottomNavigationView = null;
  }
}
