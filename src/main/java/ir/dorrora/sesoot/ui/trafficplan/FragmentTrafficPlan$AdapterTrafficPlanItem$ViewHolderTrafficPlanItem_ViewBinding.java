/*
 * Binds the four view fields of one time-slice grid cell holder from its inflated row, and clears
 * them again in unbind. Binding happens once, in the constructor. Unbind can run only once,
 * because it nulls its target reference and throws on a second call.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

import rm.com.clocks.ClockImageView;

public class FragmentTrafficPlan$AdapterTrafficPlanItem$ViewHolderTrafficPlanItem_ViewBinding implements Unbinder {
  private FragmentTrafficPlan.AdapterTrafficPlanItem.ViewHolderTrafficPlanItem target;

  @UiThread
  public FragmentTrafficPlan$AdapterTrafficPlanItem$ViewHolderTrafficPlanItem_ViewBinding(FragmentTrafficPlan.AdapterTrafficPlanItem.ViewHolderTrafficPlanItem target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with that id or the
    // view has another type, so the row layout must contain all four ids.
    target.tvStartHour = Utils.findRequiredViewAsType(source, R.id.tvStartHour, "field 'tvStartHour'", ParsiTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiTextView.class);
    target.frameTrafficItem = Utils.findRequiredViewAsType(source, R.id.frameTrafficItem, "field 'frameTrafficItem'", FrameLayout.class);
    // The clockImageView field is filled from the trafficClock id, not from an id of the same
    // name.
    target.clockImageView = Utils.findRequiredViewAsType(source, R.id.trafficClock, "field 'clockImageView'", ClockImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTrafficPlan.AdapterTrafficPlanItem.ViewHolderTrafficPlanItem target = this.target;
    // A second unbind fails here because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.tvStartHour = null;
    target.tvAmount = null;
    target.frameTrafficItem = null;
    target.clockImageView = null;
  }
}
