/*
 * Binds the selector's recycler view, empty-state text and panel, and retry button to the
 * fragment's fields. It routes retry clicks to onRetryButtonClick through a debouncing listener.
 * unbind clears those fields and the click listener, and it may run only once per binding.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentCitySelector_ViewBinding implements Unbinder {
  private FragmentCitySelector target;

  /**
   * The button is held here so unbind can remove its click listener even after the fragment's
   * btnRetry field has been nulled.
   */
  private View retryButtonView;

  @UiThread
  public FragmentCitySelector_ViewBinding(final FragmentCitySelector target, View source) {
    this.target = target;

    View view;
    target.recyclerviewValues = Utils.findRequiredViewAsType(source, R.id.recyclerviewValues, "field 'recyclerviewValues'", GridRecyclerView.class);
    target.tvNoValue = Utils.findRequiredViewAsType(source, R.id.tvNoValue, "field 'tvNoValue'", ParsiTextView.class);
    target.linearNoValue = Utils.findRequiredViewAsType(source, R.id.linearNoValue, "field 'linearNoValue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetryButtonClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", ParsiButton.class);
    retryButtonView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a double tap does not queue two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCitySelector target = this.target;
    // Because target is nulled right after this check, any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewValues = null;
    target.tvNoValue = null;
    target.linearNoValue = null;
    target.btnRetry = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
