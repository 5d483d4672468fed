/*
 * Wires a charge-package row's views into its view holder and later clears them. The constructor
 * looks up each view by id in the row and stores it on the holder's fields. unbind drops those
 * references and may run only once per binding.
 */
package ir.dorrora.sesoot.ui.charge;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentCharge$AdapterChargePackage$ViewHolderChargePackage_ViewBinding implements Unbinder {
  private FragmentCharge.AdapterChargePackage.ViewHolderChargePackage target;

  @UiThread
  public FragmentCharge$AdapterChargePackage$ViewHolderChargePackage_ViewBinding(FragmentCharge.AdapterChargePackage.ViewHolderChargePackage target, View source) {
    this.target = target;

    // The holder field linearChargeItem is filled from the frameChargeItem id, not an id of the
    // same name. The lookup throws if the row layout lacks that id or the view there has another
    // type.
    target.linearChargeItem = Utils.findRequiredViewAsType(source, R.id.frameChargeItem, "field 'linearChargeItem'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ParsiTextView.class);
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharge.AdapterChargePackage.ViewHolderChargePackage target = this.target;
    // Because target is nulled on the first call, a second unbind on the same binding always
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearChargeItem = null;
    target.tvDesc = null;
    target.btnPurchase = null;
  }
}
