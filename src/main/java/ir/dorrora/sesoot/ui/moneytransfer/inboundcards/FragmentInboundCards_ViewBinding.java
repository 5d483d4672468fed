/*
 * Connects FragmentInboundCards to its inflated layout. It finds the list, the coordinator root,
 * the nested scroll view and the refresh layout by id and type and stores them in the fragment's
 * fields; unbind sets those fields back to null.
 */
package ir.dorrora.sesoot.ui.moneytransfer.inboundcards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentInboundCards_ViewBinding implements Unbinder {
  private FragmentInboundCards target;

  /**
   * Each lookup fails at once if the id is missing from the layout or the view has another type,
   * so all four fields are set once this constructor returns.
   */
  @UiThread
  public FragmentInboundCards_ViewBinding(FragmentInboundCards target, View source) {
    this.target = target;

    target.recyclerviewInbound = Utils.findRequiredViewAsType(source, R.id.recyclerview_inbound, "field 'recyclerviewInbound'", GridRecyclerView.class);
    target.fragmentMainScreen = Utils.findRequiredViewAsType(source, R.id.fragmentMainScreen, "field 'fragmentMainScreen'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshInbound, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInboundCards target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewInbound = null;
    target.fragmentMainScreen = null;
    target.nestedScrollView = null;
    target.swipeRefreshLayout = null;
  }
}
