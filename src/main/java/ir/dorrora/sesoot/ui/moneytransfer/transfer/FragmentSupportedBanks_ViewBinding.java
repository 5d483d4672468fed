/*
 * Binds the fragment's bank grid view by id on construction and clears it on unbind.
 * findRequiredViewAsType fails when the view is missing or has another type, and a second unbind
 * throws because the target reference is already null.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentSupportedBanks_ViewBinding implements Unbinder {
  private FragmentSupportedBanks target;

  @UiThread
  public FragmentSupportedBanks_ViewBinding(FragmentSupportedBanks target, View source) {
    this.target = target;

    target.recyclerViewBanks = Utils.findRequiredViewAsType(source, R.id.recyclerViewBanks, "field 'recyclerViewBanks'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSupportedBanks target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerViewBanks = null;
  }
}
