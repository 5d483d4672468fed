/*
 * Binds FragmentCardOwnerInquiry's annotated fields to views found in a given root, wires the
 * confirm button to onConfirmInquiry, and undoes both in unbind. The constructor runs on the UI
 * thread and needs a root that holds every listed id. unbind works once; a second call throws
 * IllegalStateException.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardinquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.dorrora.sesoot.R;

public class FragmentCardOwnerInquiry_ViewBinding implements Unbinder {
  private FragmentCardOwnerInquiry target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View confirmInquiryButton;

  @UiThread
  public FragmentCardOwnerInquiry_ViewBinding(final FragmentCardOwnerInquiry target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist with the given type. The quoted field name is the
    // description used in the failure message if it does not.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshInquiry, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSourceCard = Utils.findRequiredViewAsType(source, R.id.tvSourceCard, "field 'tvSourceCard'", ParsiEditText.class);
    target.imgSourceCardLogo = Utils.findRequiredViewAsType(source, R.id.imgSourceCardLogo, "field 'imgSourceCardLogo'", AppCompatImageView.class);
    target.tvTargetCard = Utils.findRequiredViewAsType(source, R.id.tvTargetCard, "field 'tvTargetCard'", ParsiEditText.class);
    target.imgTargetCardLogo = Utils.findRequiredViewAsType(source, R.id.imgTargetCardLogo, "field 'imgTargetCardLogo'", AppCompatImageView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", ParsiEditText.class);
    target.linearOwnerName = Utils.findRequiredViewAsType(source, R.id.linearOwnerName, "field 'linearOwnerName'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiEditText.class);
    target.linearInquiry = Utils.findRequiredViewAsType(source, R.id.linearInquiry, "field 'linearInquiry'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmInquiry, "method 'onConfirmInquiry'");
    confirmInquiryButton = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap calls onConfirmInquiry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmInquiry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCardOwnerInquiry target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail the null check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvSourceCard = null;
    target.imgSourceCardLogo = null;
    target.tvTargetCard = null;
    target.imgTargetCardLogo = null;
    target.tvOwnerName = null;
    target.linearOwnerName = null;
    target.tvAmount = null;
    target.linearInquiry = null;
    target.coordinatorLayout = null;

    // Removing the listener stops a late click from reaching the fragment after its fields have
    // been cleared.
    confirmInquiryButton.setOnClickListener(null);
    confirmInquiryButton = null;
  }
}
