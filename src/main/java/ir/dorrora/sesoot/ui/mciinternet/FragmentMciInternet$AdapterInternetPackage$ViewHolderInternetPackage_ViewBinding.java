/*
 * Binds the five views of one internet package row into the fields of a ViewHolderInternetPackage
 * and later releases them. The constructor looks up each id under source and casts it to the
 * widget type the field expects. unbind sets the same five fields back to null. Each binding can
 * be released once: after the first unbind, target is null and a second call throws.
 */
package ir.dorrora.sesoot.ui.mciinternet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiButton;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMciInternet$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder {
  private FragmentMciInternet.AdapterInternetPackage.ViewHolderInternetPackage target;

  @UiThread
  public FragmentMciInternet$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(FragmentMciInternet.AdapterInternetPackage.ViewHolderInternetPackage target,
      View source) {
    this.target = target;

    // The layout id tvDuration fills the field named tvDurationTitle. The quoted field name is
    // only used in the error ButterKnife raises when the id is missing or has another view type.
    target.tvDurationTitle = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDurationTitle'", ParsiTextView.class);
    target.tvDescShort = Utils.findRequiredViewAsType(source, R.id.tvDescShort, "field 'tvDescShort'", ParsiTextView.class);
    target.tvDescLong = Utils.findRequiredViewAsType(source, R.id.tvDescLong, "field 'tvDescLong'", ParsiTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiTextView.class);
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMciInternet.AdapterInternetPackage.ViewHolderInternetPackage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are nulled, so a repeated unbind fails at the check above
    // even if the nulling below were interrupted.
    this.target = null;

    target.tvDurationTitle = null;
    target.tvDescShort = null;
    target.tvDescLong = null;
    target.tvAmount = null;
    target.btnPurchase = null;
  }
}
