/*
 * Binds a province list item's views to its view holder. The constructor looks up the name text
 * view and the item's RelativeLayout in the given item view and stores them on the holder, and
 * unbind sets them to null again. A lookup fails if either id is missing or has a different type.
 */
package ir.dorrora.sesoot.ui.userprofile.province;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentProvinceList$AdapterProvince$ViewHolderProvince_ViewBinding implements Unbinder {
  private FragmentProvinceList.AdapterProvince.ViewHolderProvince target;

  @UiThread
  public FragmentProvinceList$AdapterProvince$ViewHolderProvince_ViewBinding(
      FragmentProvinceList.AdapterProvince.ViewHolderProvince target, View source) {
    this.target = target;

    target.tvProvinceName = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'tvProvinceName'", ParsiAutoFitTextView.class);
    // The holder field frameProvinceItem is bound to the view whose id is relativeProvinceItem.
    target.frameProvinceItem = Utils.findRequiredViewAsType(source, R.id.relativeProvinceItem, "field 'frameProvinceItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProvinceList.AdapterProvince.ViewHolderProvince target = this.target;
    // A second unbind call throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvinceName = null;
    target.frameProvinceItem = null;
  }
}
