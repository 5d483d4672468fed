/*
 * Binds the operator filter cell's card and name label onto its view holder, and clears both on
 * unbind. A second unbind call throws, since the target reference is nulled on the first.
 */
package ir.dorrora.sesoot.ui.charge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentCharge$AdapterOperatorFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentCharge.AdapterOperatorFilter.ViewHolderFilter target;

  @UiThread
  public FragmentCharge$AdapterOperatorFilter$ViewHolderFilter_ViewBinding(FragmentCharge.AdapterOperatorFilter.ViewHolderFilter target,
      View source) {
    this.target = target;

    // The card under cardViewOperator becomes frameFilter, which is the view the adapter colors
    // and listens to for clicks. A missing or mistyped view throws here.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewOperator, "field 'frameFilter'", CardView.class);
    target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tvOperatorName, "field 'tvOperatorName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharge.AdapterOperatorFilter.ViewHolderFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFilter = null;
    target.tvOperatorName = null;
  }
}
