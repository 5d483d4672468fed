/*
 * Fills the fragment's coordinator, bottom navigation bar and fragment container fields from its
 * inflated root view, and nulls them on unbind(). The references stay set from the constructor
 * until the single allowed unbind() call. A second call throws IllegalStateException because
 * target is already null.
 */
package ir.dorrora.sesoot.ui.bet.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentBetMainMenu_ViewBinding implements Unbinder {
  private FragmentBetMainMenu target;

  @UiThread
  public FragmentBetMainMenu_ViewBinding(FragmentBetMainMenu target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at this point, and the quoted field name
    // appears in the message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container_bet, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBetMainMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.bottomNavigationView = null;
    target.frameLayout = null;
  }
}
