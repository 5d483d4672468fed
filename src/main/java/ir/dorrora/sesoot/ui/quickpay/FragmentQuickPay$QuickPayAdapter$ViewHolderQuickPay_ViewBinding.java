/*
 * Connects one quick-pay list row's views to its holder fields and later clears them. The
 * constructor looks up three views by id inside the row's root view and stores them on the holder.
 * unbind nulls the same fields and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package ir.dorrora.sesoot.ui.quickpay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentQuickPay$QuickPayAdapter$ViewHolderQuickPay_ViewBinding implements Unbinder {
  private FragmentQuickPay.QuickPayAdapter.ViewHolderQuickPay target;

  @UiThread
  public FragmentQuickPay$QuickPayAdapter$ViewHolderQuickPay_ViewBinding(
      FragmentQuickPay.QuickPayAdapter.ViewHolderQuickPay target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the row layout lacks this id or holds a view of
    // another type, rather than leaving the field null.
    target.bsLinear = Utils.findRequiredViewAsType(source, R.id.bsLinear, "field 'bsLinear'", LinearLayout.class);
    target.bsItemIcon = Utils.findRequiredViewAsType(source, R.id.bsItemIcon, "field 'bsItemIcon'", AppCompatImageView.class);
    target.bsItemText = Utils.findRequiredViewAsType(source, R.id.bsItemText, "field 'bsItemText'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentQuickPay.QuickPayAdapter.ViewHolderQuickPay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bsLinear = null;
    target.bsItemIcon = null;
    target.bsItemText = null;
  }
}
