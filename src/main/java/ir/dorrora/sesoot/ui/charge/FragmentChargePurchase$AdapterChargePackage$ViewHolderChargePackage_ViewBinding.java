/*
 * Connects a charge-package list row to its view holder. The constructor finds the row container,
 * the two text views and the purchase button in the row view by id, and stores them in the
 * holder's fields; each view must exist and have the named type. unbind nulls those fields and
 * forgets the holder, so a second unbind call throws IllegalStateException instead of clearing
 * twice.
 */
package ir.dorrora.sesoot.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentChargePurchase$AdapterChargePackage$ViewHolderChargePackage_ViewBinding implements Unbinder {
  private FragmentChargePurchase.AdapterChargePackage.ViewHolderChargePackage target;

  @UiThread
  public FragmentChargePurchase$AdapterChargePackage$ViewHolderChargePackage_ViewBinding(FragmentChargePurchase.AdapterChargePackage.ViewHolderChargePackage target, View source) {
    this.target = target;

    // The layout id frameChargeItem fills the field named linearChargeItem, so renaming either
    // side must keep this pairing.
    target.linearChargeItem = Utils.findRequiredViewAsType(source, R.id.frameChargeItem, "field 'linearChargeItem'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ParsiTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", ParsiTextView.class);
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargePurchase.AdapterChargePackage.ViewHolderChargePackage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearChargeItem = null;
    target.tvDesc = null;
    target.tvType = null;
    target.btnPurchase = null;
  }
}
