/*
 * Links the four views of one saved target-card row to the fields of its row holder, looking each
 * one up by resource id in the row's view. unbind later sets those fields to null.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentEnterCardsAndAmount$AdapterOutboundCards$ViewHolderOutboundCard_ViewBinding implements Unbinder {
  private FragmentEnterCardsAndAmount.AdapterOutboundCards.ViewHolderOutboundCard target;

  @UiThread
  public FragmentEnterCardsAndAmount$AdapterOutboundCards$ViewHolderOutboundCard_ViewBinding(FragmentEnterCardsAndAmount.AdapterOutboundCards.ViewHolderOutboundCard target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout change fails at once.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'cardView'", RelativeLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", ParsiTextView.class);
    target.imgCardLogo = Utils.findRequiredViewAsType(source, R.id.imgCardLogo, "field 'imgCardLogo'", AppCompatImageView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call finds null and throws rather than clearing twice.
    FragmentEnterCardsAndAmount.AdapterOutboundCards.ViewHolderOutboundCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvCardNumber = null;
    target.imgCardLogo = null;
    target.tvOwnerName = null;
  }
}
