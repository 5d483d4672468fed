/*
 * Looks up the wallet screen's six views by id in the inflated root and stores them in the
 * fragment's fields, then sets them all to null in unbind. Each lookup checks that the view exists
 * and has the declared type; if not, the error names the field. Unbind is allowed once; a second
 * call throws because the target reference is already cleared.
 */
package ir.dorrora.sesoot.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentWallet_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it and then clears it to mark the binding
   * as used.
   */
  private FragmentWallet target;

  @UiThread
  public FragmentWallet_ViewBinding(FragmentWallet target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cardViewparent = Utils.findRequiredViewAsType(source, R.id.cardview_wallet_balance, "field 'cardViewparent'", CardView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearWallet, "field 'linearLayout'", LinearLayout.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tvWalletBalance, "field 'tvWalletBalance'", ParsiTextView.class);
    target.recyclerviewScores = Utils.findRequiredViewAsType(source, R.id.recyclerviewScores, "field 'recyclerviewScores'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWallet target = this.target;
    // The null target shows that unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.swipeRefreshLayout = null;
    target.cardViewparent = null;
    target.linearLayout = null;
    target.tvWalletBalance = null;
    target.recyclerviewScores = null;
  }
}
