/*
 * Binds the four text views of one affiliate row to the view holder's fields and clears them
 * again. The constructor looks up each view by id in the row's root and checks its type. unbind
 * nulls the same four fields and may run only once per binding.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentAffiliatesResults$AdapterAffiliates$ViewHolderAffiliate_ViewBinding implements Unbinder {
  private FragmentAffiliatesResults.AdapterAffiliates.ViewHolderAffiliate target;

  @UiThread
  public FragmentAffiliatesResults$AdapterAffiliates$ViewHolderAffiliate_ViewBinding(FragmentAffiliatesResults.AdapterAffiliates.ViewHolderAffiliate target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the given text, if the id is
    // missing from the row layout or the view has another type, so the layout and the field types
    // must stay in step.
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'tvMerchantName'", ParsiAutoFitTextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", ParsiAutoFitTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", ParsiTextView.class);
    target.tvDiscountRate = Utils.findRequiredViewAsType(source, R.id.tvDiscountRate, "field 'tvDiscountRate'", ParsiAutoFitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAffiliatesResults.AdapterAffiliates.ViewHolderAffiliate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMerchantName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvDiscountRate = null;
  }
}
