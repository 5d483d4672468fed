/*
 * Binds FragmentReportList to its layout. The constructor looks up the empty-state panel, the
 * recycler and the refresh layout by id and stores them on the fragment, and it routes clicks on
 * btnGetReports to onGetReportClick. unbind clears those fields once and detaches the click
 * listener.
 */
package ir.dorrora.sesoot.ui.report.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentReportList_ViewBinding implements Unbinder {
  private FragmentReportList target;

  /**
   * The get-reports button has no field on the fragment, so this reference is the only way unbind
   * can reach it to remove its listener.
   */
  private View getReportsView;

  @UiThread
  public FragmentReportList_ViewBinding(final FragmentReportList target, View source) {
    this.target = target;

    View view;
    target.linearNoReport = Utils.findRequiredViewAsType(source, R.id.linearNoReport, "field 'linearNoReport'", LinearLayout.class);
    target.recyclerReportItems = Utils.findRequiredViewAsType(source, R.id.recyclerReportItems, "field 'recyclerReportItems'", GridRecyclerView.class);
    target.swipeRefreshReports = Utils.findRequiredViewAsType(source, R.id.swipeRefreshReports, "field 'swipeRefreshReports'", SwipeRefreshLayout.class);
    // The lookup throws if the layout lacks the button; the description names only the method,
    // since no field receives the view.
    view = Utils.findRequiredView(source, R.id.btnGetReports, "method 'onGetReportClick'");
    getReportsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetReportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReportList target = this.target;
    // A second unbind fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearNoReport = null;
    target.recyclerReportItems = null;
    target.swipeRefreshReports = null;

    getReportsView.setOnClickListener(null);
    getReportsView = null;
  }
}
