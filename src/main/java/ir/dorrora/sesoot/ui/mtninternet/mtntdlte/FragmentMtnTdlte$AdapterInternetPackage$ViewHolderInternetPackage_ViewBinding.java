/*
 * Binds the five views of one internet-package row onto the fields of a ViewHolderInternetPackage,
 * and clears them again on unbind. The constructor looks up each view by id inside the given root
 * and casts it to the declared widget type, failing if a view is missing or has another type.
 * Unbind may run only once for each binding.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtntdlte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiButton;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMtnTdlte$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards; that null is how a second unbind
   * is detected.
   */
  private FragmentMtnTdlte.AdapterInternetPackage.ViewHolderInternetPackage target;

  @UiThread
  public FragmentMtnTdlte$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(FragmentMtnTdlte.AdapterInternetPackage.ViewHolderInternetPackage target,
      View source) {
    this.target = target;

    // The layout id tvDuration is stored in the field tvDurationTitle; the quoted field name only
    // appears in the error thrown when the view is missing or has the wrong type.
    target.tvDurationTitle = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDurationTitle'", ParsiTextView.class);
    target.tvDescShort = Utils.findRequiredViewAsType(source, R.id.tvDescShort, "field 'tvDescShort'", ParsiTextView.class);
    target.tvDescLong = Utils.findRequiredViewAsType(source, R.id.tvDescLong, "field 'tvDescLong'", ParsiTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiTextView.class);
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtnTdlte.AdapterInternetPackage.ViewHolderInternetPackage target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDurationTitle = null;
    target.tvDescShort = null;
    target.tvDescLong = null;
    target.tvAmount = null;
    target.btnPurchase = null;
  }
}
