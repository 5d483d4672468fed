/*
 * Wires the report fragment to its layout: five view fields are looked up by id under the root
 * view, and the increase-balance frame gets a click listener that calls the fragment's handler.
 * unbind nulls the fields and detaches that listener. A second unbind throws because the target is
 * already cleared.
 */
package ir.dorrora.sesoot.ui.sepcard.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentSepcardReport_ViewBinding implements Unbinder {
  private FragmentSepcardReport target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewFrameIncreaseBalance;

  @UiThread
  public FragmentSepcardReport_ViewBinding(final FragmentSepcardReport target, View source) {
    this.target = target;

    View view;
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tvWalletBalance, "field 'tvWalletBalance'", ParsiTextView.class);
    target.recyclerviewReports = Utils.findRequiredViewAsType(source, R.id.recyclerviewReports, "field 'recyclerviewReports'", GridRecyclerView.class);
    target.linearSepcard = Utils.findRequiredViewAsType(source, R.id.linearSepcard, "field 'linearSepcard'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.frameIncreaseBalance, "method 'onIncreaseBalanceClick'");
    viewFrameIncreaseBalance = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself through
    // a post to the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIncreaseBalanceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSepcardReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWalletBalance = null;
    target.recyclerviewReports = null;
    target.linearSepcard = null;
    target.swipeRefreshLayout = null;
    target.coordinator = null;

    // Clearing the listener stops the frame from keeping the fragment reachable after unbinding.
    viewFrameIncreaseBalance.setOnClickListener(null);
    viewFrameIncreaseBalance = null;
  }
}
