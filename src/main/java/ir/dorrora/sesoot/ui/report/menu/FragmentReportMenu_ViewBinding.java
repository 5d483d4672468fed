/*
 * Connects the report menu fragment to its views. The constructor finds the coordinator, linear
 * layout and recycler by id in the source view and assigns them to the fragment's fields, checking
 * each type. unbind nulls the fields and clears the target, so a second call throws.
 */
package ir.dorrora.sesoot.ui.report.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentReportMenu_ViewBinding implements Unbinder {
  private FragmentReportMenu target;

  @UiThread
  public FragmentReportMenu_ViewBinding(FragmentReportMenu target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorReports, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearReportMenu, "field 'linearLayout'", LinearLayout.class);
    target.recyclerReportItems = Utils.findRequiredViewAsType(source, R.id.recyclerReportItems, "field 'recyclerReportItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReportMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.linearLayout = null;
    target.recyclerReportItems = null;
  }
}
