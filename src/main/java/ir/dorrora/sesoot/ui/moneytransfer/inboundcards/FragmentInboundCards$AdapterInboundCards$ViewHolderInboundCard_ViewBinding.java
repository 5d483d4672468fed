/*
 * Fills the five view fields of one inbound-card row holder from its item view, looking each one
 * up by id and type, and clears them again in unbind. Unlike the dialog's binding, it installs no
 * click listeners; the row's menu click is set up in onBindViewHolder.
 */
package ir.dorrora.sesoot.ui.moneytransfer.inboundcards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentInboundCards$AdapterInboundCards$ViewHolderInboundCard_ViewBinding implements Unbinder {
  private FragmentInboundCards.AdapterInboundCards.ViewHolderInboundCard target;

  @UiThread
  public FragmentInboundCards$AdapterInboundCards$ViewHolderInboundCard_ViewBinding(FragmentInboundCards.AdapterInboundCards.ViewHolderInboundCard target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.inbound_cardview, "field 'cardView'", CardView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", AppCompatTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", ParsiTextView.class);
    target.imgCardLogo = Utils.findRequiredViewAsType(source, R.id.imgCardLogo, "field 'imgCardLogo'", AppCompatImageView.class);
    // The field imgOptionItem is bound to the view with id imgOptionMenu; the names differ, so
    // search by id when changing the layout.
    target.imgOptionItem = Utils.findRequiredViewAsType(source, R.id.imgOptionMenu, "field 'imgOptionItem'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInboundCards.AdapterInboundCards.ViewHolderInboundCard target = this.target;
    // A second unbind on the same object throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvCardNumber = null;
    target.tvBankName = null;
    target.imgCardLogo = null;
    target.imgOptionItem = null;
  }
}
