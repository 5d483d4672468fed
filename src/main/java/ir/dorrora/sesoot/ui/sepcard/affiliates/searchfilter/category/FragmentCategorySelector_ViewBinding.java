/*
 * Connects the category selector's grid, empty-state label and empty-state panel to views found by
 * id in the fragment's layout, casting each one to its declared widget type. unbind releases all
 * three references.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentCategorySelector_ViewBinding implements Unbinder {
  private FragmentCategorySelector target;

  @UiThread
  public FragmentCategorySelector_ViewBinding(FragmentCategorySelector target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from source, so the layout must contain
    // all three ids.
    target.recyclerviewValues = Utils.findRequiredViewAsType(source, R.id.recyclerviewValues, "field 'recyclerviewValues'", GridRecyclerView.class);
    target.tvNoValue = Utils.findRequiredViewAsType(source, R.id.tvNoValue, "field 'tvNoValue'", ParsiTextView.class);
    target.linearNoValue = Utils.findRequiredViewAsType(source, R.id.linearNoValue, "field 'linearNoValue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCategorySelector target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewValues = null;
    target.tvNoValue = null;
    target.linearNoValue = null;
  }
}
