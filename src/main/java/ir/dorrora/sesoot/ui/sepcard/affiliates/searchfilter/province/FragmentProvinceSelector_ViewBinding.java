/*
 * Connects the dialog's grid, empty-state text and empty-state panel to the fragment's fields by
 * view id. It also routes taps on the retry button to onRetryButtonClick. unbind reverses both: it
 * clears the fields and removes the click listener.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.province;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentProvinceSelector_ViewBinding implements Unbinder {
  private FragmentProvinceSelector target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View viewBtnRetry;

  @UiThread
  public FragmentProvinceSelector_ViewBinding(final FragmentProvinceSelector target,
      View source) {
    this.target = target;

    target.recyclerviewValues = Utils.findRequiredViewAsType(source, R.id.recyclerviewValues, "field 'recyclerviewValues'", GridRecyclerView.class);
    target.tvNoValue = Utils.findRequiredViewAsType(source, R.id.tvNoValue, "field 'tvNoValue'", ParsiTextView.class);
    target.linearNoValue = Utils.findRequiredViewAsType(source, R.id.linearNoValue, "field 'linearNoValue'", LinearLayout.class);
    viewBtnRetry = Utils.findRequiredView(source, R.id.btnRetry, "method 'onRetryButtonClick'");
    // The debouncing listener ignores taps that follow too closely on a previous one, so a quick
    // double tap does not start two reloads.
    viewBtnRetry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProvinceSelector target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewValues = null;
    target.tvNoValue = null;
    target.linearNoValue = null;

    // Removes the listener, which holds a reference to the fragment, so the button no longer
    // points at it.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
