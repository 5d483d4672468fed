/*
 * Binds a city row's name text and container layout to the holder's fields on construction, and
 * clears both on unbind. Because the target reference is nulled on the first unbind, a second
 * unbind throws.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentCitySelector$AdapterCity$ViewHolderCity_ViewBinding implements Unbinder {
  private FragmentCitySelector.AdapterCity.ViewHolderCity target;

  @UiThread
  public FragmentCitySelector$AdapterCity$ViewHolderCity_ViewBinding(
      FragmentCitySelector.AdapterCity.ViewHolderCity target, View source) {
    this.target = target;

    // The row layout uses province-named ids, so the city fields are looked up under those ids. A
    // missing view or a view of the wrong type fails here at once.
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'tvCityName'", ParsiAutoFitTextView.class);
    target.relativeCityParent = Utils.findRequiredViewAsType(source, R.id.relativeProvinceItem, "field 'relativeCityParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCitySelector.AdapterCity.ViewHolderCity target = this.target;
    // Nulling target just below makes this check fail on any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
    target.relativeCityParent = null;
  }
}
