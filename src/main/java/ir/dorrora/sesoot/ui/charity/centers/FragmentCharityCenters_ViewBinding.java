/*
 * Binds the centers fragment's recycler, swipe refresh layout, coordinator and banner image from
 * its root view onto the fragment's fields, and nulls them on unbind so the fragment holds no
 * views after its view is gone.
 */
package ir.dorrora.sesoot.ui.charity.centers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentCharityCenters_ViewBinding implements Unbinder {
  private FragmentCharityCenters target;

  @UiThread
  public FragmentCharityCenters_ViewBinding(FragmentCharityCenters target, View source) {
    this.target = target;

    // A missing id or a view of another class throws with the field name in the message, so layout
    // edits must keep these four ids and their types.
    target.recyclerCharityCenters = Utils.findRequiredViewAsType(source, R.id.recyclerCharityCenters, "field 'recyclerCharityCenters'", GridRecyclerView.class);
    target.swipeRefreshCharityCenters = Utils.findRequiredViewAsType(source, R.id.swipeRefreshCharityCenters, "field 'swipeRefreshCharityCenters'", SwipeRefreshLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.imgBannerCharity = Utils.findRequiredViewAsType(source, R.id.imgBannerCharity, "field 'imgBannerCharity'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharityCenters target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCharityCenters = null;
    target.swipeRefreshCharityCenters = null;
    target.coordinator = null;
    target.imgBannerCharity = null;
  }
}
