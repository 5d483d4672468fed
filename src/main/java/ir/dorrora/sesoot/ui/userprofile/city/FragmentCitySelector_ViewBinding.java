/*
 * Connects FragmentCitySelector to its list layout. It stores the recycler, the empty-state text
 * and container, and the retry button in the fragment's fields. Retry clicks go through a
 * debouncing listener to onRetryButtonClick. unbind nulls the four fields and removes that
 * listener, and throws if it is called twice.
 */
package ir.dorrora.sesoot.ui.userprofile.city;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentCitySelector_ViewBinding implements Unbinder {
  private FragmentCitySelector target;

  private View viewBtnRetry;

  @UiThread
  public FragmentCitySelector_ViewBinding(final FragmentCitySelector target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.recyclerviewValues = Utils.findRequiredViewAsType(source, R.id.recyclerviewValues, "field 'recyclerviewValues'", RecyclerView.class);
    target.tvNoValue = Utils.findRequiredViewAsType(source, R.id.tvNoValue, "field 'tvNoValue'", ParsiTextView.class);
    target.linearNoValue = Utils.findRequiredViewAsType(source, R.id.linearNoValue, "field 'linearNoValue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetryButtonClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", ParsiButton.class);
    // Only the retry button has a click listener, so it is the only view kept for unbind.
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCitySelector target = this.target;
    // A second unbind fails here since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewValues = null;
    target.tvNoValue = null;
    target.linearNoValue = null;
    target.btnRetry = null;

    // Stops a late retry click from reaching a fragment whose views are cleared.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
