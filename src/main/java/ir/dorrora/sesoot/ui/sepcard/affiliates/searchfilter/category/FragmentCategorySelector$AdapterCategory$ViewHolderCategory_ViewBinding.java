/*
 * Connects a category row holder's two fields to views in an inflated row. The constructor looks
 * each view up by id and casts it to the field's type, and unbind releases both references.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentCategorySelector$AdapterCategory$ViewHolderCategory_ViewBinding implements Unbinder {
  private FragmentCategorySelector.AdapterCategory.ViewHolderCategory target;

  @UiThread
  public FragmentCategorySelector$AdapterCategory$ViewHolderCategory_ViewBinding(FragmentCategorySelector.AdapterCategory.ViewHolderCategory target,
      View source) {
    this.target = target;

    // The label comes from the view with id tvProvinceName and the container from
    // relativeProvinceItem, the same ids that the holder's @BindView annotations name.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'tvCategoryName'", ParsiAutoFitTextView.class);
    target.relativeCategory = Utils.findRequiredViewAsType(source, R.id.relativeProvinceItem, "field 'relativeCategory'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCategorySelector.AdapterCategory.ViewHolderCategory target = this.target;
    // A second unbind throws instead of passing silently, since the first one has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.relativeCategory = null;
  }
}
