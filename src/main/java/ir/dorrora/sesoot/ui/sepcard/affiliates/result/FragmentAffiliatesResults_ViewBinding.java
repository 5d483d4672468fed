/*
 * Binds the results dialog's list and coordinator views to its fields, and nulls both fields on
 * unbind.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentAffiliatesResults_ViewBinding implements Unbinder {
  private FragmentAffiliatesResults target;

  @UiThread
  public FragmentAffiliatesResults_ViewBinding(FragmentAffiliatesResults target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the dialog layout or the view
    // found has another type.
    target.recyclerviewPlaces = Utils.findRequiredViewAsType(source, R.id.recyclerviewPlaces, "field 'recyclerviewPlaces'", GridRecyclerView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAffiliatesResults target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewPlaces = null;
    target.coordinator = null;
  }
}
