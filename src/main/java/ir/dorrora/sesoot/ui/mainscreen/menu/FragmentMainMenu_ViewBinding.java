/*
 * Looks up the fragment's root coordinator layout and its services grid by id, and assigns them to
 * the fragment's fields. unbind sets both fields to null, and a second unbind throws because the
 * target is already cleared.
 */
package ir.dorrora.sesoot.ui.mainscreen.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMainMenu_ViewBinding implements Unbinder {
  private FragmentMainMenu target;

  @UiThread
  public FragmentMainMenu_ViewBinding(FragmentMainMenu target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragmentMainScreen, "field 'frameLayout'", CoordinatorLayout.class);
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerview_main, "field 'recyclerViewMain'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at once and does not touch a
    // released fragment.
    this.target = null;

    target.frameLayout = null;
    target.recyclerViewMain = null;
  }
}
