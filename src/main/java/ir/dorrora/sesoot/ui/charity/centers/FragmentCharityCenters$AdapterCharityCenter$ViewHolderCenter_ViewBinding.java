/*
 * Binds a center row's clickable container, logo and name from the inflated row view onto the row
 * holder's fields, and clears them again on unbind.
 */
package ir.dorrora.sesoot.ui.charity.centers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentCharityCenters$AdapterCharityCenter$ViewHolderCenter_ViewBinding implements Unbinder {
  private FragmentCharityCenters.AdapterCharityCenter.ViewHolderCenter target;

  @UiThread
  public FragmentCharityCenters$AdapterCharityCenter$ViewHolderCenter_ViewBinding(
      FragmentCharityCenters.AdapterCharityCenter.ViewHolderCenter target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // another class, so a row layout change surfaces as soon as a row is created.
    target.relativeItem = Utils.findRequiredViewAsType(source, R.id.relativeCharityCenter, "field 'relativeItem'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgCharityLogo, "field 'imgLogo'", AppCompatImageView.class);
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tvCharityName, "field 'tvCharityName'", ParsiAutoFitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharityCenters.AdapterCharityCenter.ViewHolderCenter target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeItem = null;
    target.imgLogo = null;
    target.tvCharityName = null;
  }
}
