/*
 * Wires the five views of one internet package row into its view holder. The constructor looks up
 * each required view in the row by id, casts it to its widget type and stores it in the holder
 * field. unbind later releases them, and it may run only once per binding.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtn3g4g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiButton;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMtn3G4G$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder {
  private FragmentMtn3G4G.AdapterInternetPackage.ViewHolderInternetPackage target;

  @UiThread
  public FragmentMtn3G4G$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(
      FragmentMtn3G4G.AdapterInternetPackage.ViewHolderInternetPackage target, View source) {
    this.target = target;

    // The layout id tvDuration fills the field named tvDurationTitle. findRequiredViewAsType
    // throws if the row has no view with that id or the view is of another type, so the row layout
    // must contain all five views.
    target.tvDurationTitle = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDurationTitle'", ParsiTextView.class);
    target.tvDescShort = Utils.findRequiredViewAsType(source, R.id.tvDescShort, "field 'tvDescShort'", ParsiTextView.class);
    target.tvDescLong = Utils.findRequiredViewAsType(source, R.id.tvDescLong, "field 'tvDescLong'", ParsiTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiTextView.class);
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtn3G4G.AdapterInternetPackage.ViewHolderInternetPackage target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder fields drops its references to the row's views once the row is let go.
    target.tvDurationTitle = null;
    target.tvDescShort = null;
    target.tvDescLong = null;
    target.tvAmount = null;
    target.btnPurchase = null;
  }
}
