/*
 * Binds the six child views of one outbound-card row to the fields of its view holder, and clears
 * them again. The constructor looks up each view by id in the row's root view and casts it to the
 * expected widget type. It fails if any view is missing. unbind must come once, after binding, and
 * drops both the holder reference and every field.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentOutboundCards$AdapterOutboundCard$ViewHolderOutboundCard_ViewBinding implements Unbinder {
  private FragmentOutboundCards.AdapterOutboundCard.ViewHolderOutboundCard target;

  @UiThread
  public FragmentOutboundCards$AdapterOutboundCard$ViewHolderOutboundCard_ViewBinding(FragmentOutboundCards.AdapterOutboundCard.ViewHolderOutboundCard target, View source) {
    this.target = target;

    // Each lookup passes a field description, which goes into the error raised when the id is
    // absent or the view has another type.
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", ParsiAutoFitTextView.class);
    target.imgCardLogo = Utils.findRequiredViewAsType(source, R.id.imgCardLogo, "field 'imgCardLogo'", AppCompatImageView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", ParsiTextView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tvAlias, "field 'tvAlias'", ParsiTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardviewItemOutboundcard, "field 'cardView'", CardView.class);
    target.imgOptionMenu = Utils.findRequiredViewAsType(source, R.id.imgOptionMenu, "field 'imgOptionMenu'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOutboundCards.AdapterOutboundCard.ViewHolderOutboundCard target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNumber = null;
    target.imgCardLogo = null;
    target.tvOwnerName = null;
    target.tvAlias = null;
    target.cardView = null;
    target.imgOptionMenu = null;
  }
}
