/*
 * Stores the plate row's container and number text from the item view into a ViewHolderPlate and
 * nulls them on unbind.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentPlatesList$AdapterPlate$ViewHolderPlate_ViewBinding implements Unbinder {
  private FragmentPlatesList.AdapterPlate.ViewHolderPlate target;

  @UiThread
  public FragmentPlatesList$AdapterPlate$ViewHolderPlate_ViewBinding(FragmentPlatesList.AdapterPlate.ViewHolderPlate target, View source) {
    this.target = target;

    // relativePlateItem is bound into the field named linearPlate as a RelativeLayout, and
    // tvPlateNumber as an AppCompatTextView; an absent id or another view type makes binding fail.
    target.linearPlate = Utils.findRequiredViewAsType(source, R.id.relativePlateItem, "field 'linearPlate'", RelativeLayout.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlatesList.AdapterPlate.ViewHolderPlate target = this.target;
    // Unbinding twice throws since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearPlate = null;
    target.tvPlateNumber = null;
  }
}
