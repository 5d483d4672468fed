/*
 * Binds the views of one report row to the row's view holder: the constructor finds each required
 * view by id, casts it and stores it in the holder's field, and unbind clears those fields once.
 * No click listener is set here; the adapter attaches row clicks itself in onBindViewHolder.
 */
package ir.dorrora.sesoot.ui.report.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentReportList$AdapterReportItem$ViewHolderReportItem_ViewBinding implements Unbinder {
  private FragmentReportList.AdapterReportItem.ViewHolderReportItem target;

  @UiThread
  public FragmentReportList$AdapterReportItem$ViewHolderReportItem_ViewBinding(FragmentReportList.AdapterReportItem.ViewHolderReportItem target, View source) {
    this.target = target;

    // The holder's field named linearLayout is bound to the frameReportMenu id, the area the
    // adapter uses to open report details.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.frameReportMenu, "field 'linearLayout'", LinearLayout.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tvReportDate, "field 'tvReportDate'", ParsiAutoFitTextView.class);
    target.tvReportNumber = Utils.findRequiredViewAsType(source, R.id.tvReportNumber, "field 'tvReportNumber'", ParsiAutoFitTextView.class);
    target.tvReportDesc = Utils.findRequiredViewAsType(source, R.id.tvReportDesc, "field 'tvReportDesc'", ParsiTextView.class);
    // A missing id or a view of another type makes the lookup throw, naming the field, so the row
    // layout must keep every id listed here.
    target.relativeSendImage = Utils.findRequiredViewAsType(source, R.id.relativeSendImage, "field 'relativeSendImage'", RelativeLayout.class);
    target.relativeSendText = Utils.findRequiredViewAsType(source, R.id.relativeSendText, "field 'relativeSendText'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiAutoFitTextView.class);
    target.imgPaymentType = Utils.findRequiredViewAsType(source, R.id.imgPaymentType, "field 'imgPaymentType'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReportList.AdapterReportItem.ViewHolderReportItem target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners to remove, unbinding only drops the holder's view references.
    target.linearLayout = null;
    target.tvReportDate = null;
    target.tvReportNumber = null;
    target.tvReportDesc = null;
    target.relativeSendImage = null;
    target.relativeSendText = null;
    target.tvAmount = null;
    target.imgPaymentType = null;
  }
}
