/*
 * Connects an operator filter cell to its view holder. The constructor finds the card and the
 * operator-name text view in the cell view by id, and each must exist with the given type. unbind
 * nulls them and drops the holder reference, so calling unbind twice throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentChargePurchase$AdapterOperatorFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentChargePurchase.AdapterOperatorFilter.ViewHolderFilter target;

  @UiThread
  public FragmentChargePurchase$AdapterOperatorFilter$ViewHolderFilter_ViewBinding(FragmentChargePurchase.AdapterOperatorFilter.ViewHolderFilter target, View source) {
    this.target = target;

    // The card with id cardViewOperator fills the field frameFilter, whose background the filter
    // adapter swaps to show which operator is selected.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewOperator, "field 'frameFilter'", CardView.class);
    target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tvOperatorName, "field 'tvOperatorName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargePurchase.AdapterOperatorFilter.ViewHolderFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFilter = null;
    target.tvOperatorName = null;
  }
}
