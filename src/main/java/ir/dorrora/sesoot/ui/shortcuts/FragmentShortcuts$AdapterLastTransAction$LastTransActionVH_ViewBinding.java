/*
 * Connects the five views of a last-transaction row to the holder's fields and releases them in
 * unbind. These are the card, the title and type texts, the description text and the purchase
 * button. The constructor runs inside ButterKnife.bind from the holder's own constructor, so every
 * field is set before onBindViewHolder reads it.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentShortcuts$AdapterLastTransAction$LastTransActionVH_ViewBinding implements Unbinder {
  private FragmentShortcuts.AdapterLastTransAction.LastTransActionVH target;

  @UiThread
  public FragmentShortcuts$AdapterLastTransAction$LastTransActionVH_ViewBinding(
      FragmentShortcuts.AdapterLastTransAction.LastTransActionVH target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class in
    // listitem_last_transaction, stops the holder from being built with an exception.
    target.cardViewTransaction = Utils.findRequiredViewAsType(source, R.id.cardviewLastTransaction, "field 'cardViewTransaction'", MaterialCardView.class);
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tvTransactionTitle, "field 'tvTransactionTitle'", ParsiTextView.class);
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
    target.tvTransactionDesc = Utils.findRequiredViewAsType(source, R.id.tvTransactionDesc, "field 'tvTransactionDesc'", ParsiAutoFitTextView.class);
    target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tvTransactionType, "field 'tvTransactionType'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShortcuts.AdapterLastTransAction.LastTransActionVH target = this.target;
    // unbind works once; after it the target is gone and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewTransaction = null;
    target.tvTransactionTitle = null;
    target.btnPurchase = null;
    target.tvTransactionDesc = null;
    target.tvTransactionType = null;
  }
}
