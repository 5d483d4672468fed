/*
 * Puts the fragment's GridRecyclerView, found under recyclerViewPlates in the given root, into its
 * field and clears the field on unbind.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentPlatesList_ViewBinding implements Unbinder {
  private FragmentPlatesList target;

  @UiThread
  public FragmentPlatesList_ViewBinding(FragmentPlatesList target, View source) {
    this.target = target;

    // Binding fails if the layout lacks a GridRecyclerView under this id.
    target.recyclerViewPlates = Utils.findRequiredViewAsType(source, R.id.recyclerViewPlates, "field 'recyclerViewPlates'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlatesList target = this.target;
    // A second unbind throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPlates = null;
  }
}
