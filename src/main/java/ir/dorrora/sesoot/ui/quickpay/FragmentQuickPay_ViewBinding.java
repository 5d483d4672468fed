/*
 * Finds the quick-pay RecyclerView in the fragment's root view and stores it in the fragment's
 * field. unbind nulls that field and the target, and throws IllegalStateException when called a
 * second time.
 */
package ir.dorrora.sesoot.ui.quickpay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentQuickPay_ViewBinding implements Unbinder {
  private FragmentQuickPay target;

  @UiThread
  public FragmentQuickPay_ViewBinding(FragmentQuickPay target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view found is not a RecyclerView.
    target.recyclerViewQuickPay = Utils.findRequiredViewAsType(source, R.id.recyclerviewQuickpay, "field 'recyclerViewQuickPay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentQuickPay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewQuickPay = null;
  }
}
