/*
 * Connects the fragment's fields to the views in its layout, and routes confirm-button clicks and
 * checkbox changes to the fragment's handler methods. The constructor looks up each required view
 * by id, assigns it, and keeps the two views that carry listeners. unbind undoes this by nulling
 * every field and removing both listeners, and it may only be called once per binding.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentVerifyTransferInquiry_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private FragmentVerifyTransferInquiry target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View confirmButtonView;

  private View addToOutboundCardsView;

  @UiThread
  public FragmentVerifyTransferInquiry_ViewBinding(final FragmentVerifyTransferInquiry target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or has the wrong type. A layout
    // change that drops one of these views therefore breaks the screen at bind time.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInquiry, "field 'linearLayout'", LinearLayout.class);
    target.imgSourceCardLogo = Utils.findRequiredViewAsType(source, R.id.imgSourceCardLogo, "field 'imgSourceCardLogo'", AppCompatImageView.class);
    target.tvSourceCard = Utils.findRequiredViewAsType(source, R.id.tvSourceCard, "field 'tvSourceCard'", ParsiEditText.class);
    target.imgTargetCardLogo = Utils.findRequiredViewAsType(source, R.id.imgTargetCardLogo, "field 'imgTargetCardLogo'", AppCompatImageView.class);
    target.tvTargetCard = Utils.findRequiredViewAsType(source, R.id.tvTargetCard, "field 'tvTargetCard'", ParsiEditText.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", ParsiEditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiEditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmInquiry, "field 'btnConfirmInquiry' and method 'onButtonConfirmClick'");
    target.btnConfirmInquiry = Utils.castView(view, R.id.btnConfirmInquiry, "field 'btnConfirmInquiry'", ParsiButton.class);
    confirmButtonView = view;
    // The debouncing listener ignores a click that follows another too quickly, which adds to the
    // presenter's own in-progress guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxAddToOutboundCards, "field 'checkboxAddToOutboundCards' and method 'onCheckedChange'");
    target.checkboxAddToOutboundCards = Utils.castView(view, R.id.checkboxAddToOutboundCards, "field 'checkboxAddToOutboundCards'", AppCompatCheckBox.class);
    addToOutboundCardsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVerifyTransferInquiry target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.imgSourceCardLogo = null;
    target.tvSourceCard = null;
    target.imgTargetCardLogo = null;
    target.tvTargetCard = null;
    target.tvOwnerName = null;
    target.tvAmount = null;
    target.btnConfirmInquiry = null;
    target.checkboxAddToOutboundCards = null;

    // Removing the listeners means the views no longer hold references to the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    ((CompoundButton) addToOutboundCardsView).setOnCheckedChangeListener(null);
    addToOutboundCardsView = null;
  }
}
