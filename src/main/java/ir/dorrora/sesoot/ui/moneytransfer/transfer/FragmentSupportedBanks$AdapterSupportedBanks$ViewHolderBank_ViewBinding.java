/*
 * Binds and releases the bank-name label and logo view of one supported-bank grid cell. The
 * constructor looks up both views by id in the cell's root view and assigns them to the holder's
 * fields, failing if either is missing or of another type. unbind nulls those fields and drops the
 * holder.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentSupportedBanks$AdapterSupportedBanks$ViewHolderBank_ViewBinding implements Unbinder {
  private FragmentSupportedBanks.AdapterSupportedBanks.ViewHolderBank holder;

  @UiThread
  public FragmentSupportedBanks$AdapterSupportedBanks$ViewHolderBank_ViewBinding(FragmentSupportedBanks.AdapterSupportedBanks.ViewHolderBank holder,
      View source) {
    this.holder = holder;

    holder.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", ParsiAutoFitTextView.class);
    holder.imgBankLogo = Utils.findRequiredViewAsType(source, R.id.imgBankLogo, "field 'imgBankLogo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSupportedBanks.AdapterSupportedBanks.ViewHolderBank holder = this.holder;
    // The holder reference acts as the bound flag, so unbind can succeed only once for each
    // binding.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvBankName = null;
    holder.imgBankLogo = null;
  }
}
