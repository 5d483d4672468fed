/*
 * Connects the settings fragment to its layout. The constructor finds the coordinator and the grid
 * recycler in the given view and assigns them to the fragment's fields, and unbind nulls them so
 * the fragment stops holding those views.
 */
package ir.dorrora.sesoot.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentSettings_ViewBinding implements Unbinder {
  private FragmentSettings target;

  @UiThread
  public FragmentSettings_ViewBinding(FragmentSettings target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerviewSettings = Utils.findRequiredViewAsType(source, R.id.recyclerviewSettingsItems, "field 'recyclerviewSettings'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewSettings = null;
    target.coordinatorLayout = null;
  }
}
