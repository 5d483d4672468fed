/*
 * Connects the five view fields of a package row holder to the views inside an inflated row, and
 * disconnects them again. The constructor looks up each view by id and expected type and assigns
 * it to the holder. unbind nulls those fields and forgets the holder, so it can run only once per
 * binding.
 */
package ir.dorrora.sesoot.ui.internet.mciinternet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentMciInternet$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder {
  private FragmentMciInternet.AdapterInternetPackage.ViewHolderInternetPackage target;

  @UiThread
  public FragmentMciInternet$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(FragmentMciInternet.AdapterInternetPackage.ViewHolderInternetPackage target,
      View source) {
    this.target = target;

    // The field tvDurationTitle takes the view whose id is tvDuration. findRequiredViewAsType
    // fails when that view is absent or of another type, and names the field in its message.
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
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDurationTitle = null;
    target.tvDescShort = null;
    target.tvDescLong = null;
    target.tvAmount = null;
    target.btnPurchase = null;
  }
}
