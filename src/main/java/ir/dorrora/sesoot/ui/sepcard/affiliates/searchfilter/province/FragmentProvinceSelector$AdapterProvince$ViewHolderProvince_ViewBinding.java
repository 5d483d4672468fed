/*
 * Attaches a province grid cell's views to its holder. The constructor looks up the name text and
 * the cell layout in the inflated row by id and stores them in the holder's fields; unbind clears
 * them again.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.province;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentProvinceSelector$AdapterProvince$ViewHolderProvince_ViewBinding implements Unbinder {
  private FragmentProvinceSelector.AdapterProvince.ViewHolderProvince target;

  @UiThread
  public FragmentProvinceSelector$AdapterProvince$ViewHolderProvince_ViewBinding(
      FragmentProvinceSelector.AdapterProvince.ViewHolderProvince target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail at once. Note that the layout
    // id relativeProvinceItem feeds the field frameProvinceItem.
    target.tvProvinceName = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'tvProvinceName'", ParsiAutoFitTextView.class);
    target.frameProvinceItem = Utils.findRequiredViewAsType(source, R.id.relativeProvinceItem, "field 'frameProvinceItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProvinceSelector.AdapterProvince.ViewHolderProvince target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvinceName = null;
    target.frameProvinceItem = null;
  }
}
