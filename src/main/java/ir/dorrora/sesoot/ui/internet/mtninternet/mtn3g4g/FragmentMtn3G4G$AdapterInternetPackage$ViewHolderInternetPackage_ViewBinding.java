/*
 * Fills the five view fields of one internet-package row holder by looking each view up by id in
 * the row view, and clears them again on unbind. The constructor binds every field at once. Unbind
 * may run only once, because it drops its target and a second call throws.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtn3g4g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentMtn3G4G$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder {
  private FragmentMtn3G4G.AdapterInternetPackage.ViewHolderInternetPackage target;

  @UiThread
  public FragmentMtn3G4G$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(FragmentMtn3G4G.AdapterInternetPackage.ViewHolderInternetPackage target, View source) {
    this.target = target;

    // The field tvDurationTitle is bound to the view with id tvDuration. Each lookup fails if the
    // row layout lacks the id or the view found has another type.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes any later unbind hit the guard above.
    this.target = null;

    target.tvDurationTitle = null;
    target.tvDescShort = null;
    target.tvDescLong = null;
    target.tvAmount = null;
    target.btnPurchase = null;
  }
}
