/*
 * Fills the two view fields of one city row holder from the inflated row layout, and unbind sets
 * them back to null. The lookup uses the row's province-named ids under the holder's city-named
 * fields.
 */
package ir.dorrora.sesoot.ui.userprofile.city;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentCitySelector$AdapterCity$ViewHolderCity_ViewBinding implements Unbinder {
  private FragmentCitySelector.AdapterCity.ViewHolderCity holder;

  @UiThread
  public FragmentCitySelector$AdapterCity$ViewHolderCity_ViewBinding(
      FragmentCitySelector.AdapterCity.ViewHolderCity holder, View source) {
    this.holder = holder;

    // The ids tvProvinceName and relativeProvinceItem are stored in tvCityName and
    // relativeCityParent. Each lookup throws if its id is missing.
    holder.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'tvCityName'", ParsiAutoFitTextView.class);
    holder.relativeCityParent = Utils.findRequiredViewAsType(source, R.id.relativeProvinceItem, "field 'relativeCityParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCitySelector.AdapterCity.ViewHolderCity holder = this.holder;
    // Throws on a repeated unbind because holder was nulled the first time.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvCityName = null;
    holder.relativeCityParent = null;
  }
}
