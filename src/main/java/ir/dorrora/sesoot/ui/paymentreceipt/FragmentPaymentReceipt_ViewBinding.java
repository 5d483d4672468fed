/*
 * Binds FragmentPaymentReceipt to its layout. The constructor looks up every required view by id
 * into the fragment's fields, and attaches debounced click listeners to the retry, screenshot and
 * lucky-wheel buttons that forward to the fragment's handlers. unbind() clears those fields,
 * detaches the three listeners and drops its own references; it may run only once, after the
 * constructor.
 */
package ir.dorrora.sesoot.ui.paymentreceipt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.beigirad.zigzagview.ZigzagView;
import ir.dorrora.sesoot.R;

public class FragmentPaymentReceipt_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() and used to reject a second unbind.
   */
  private FragmentPaymentReceipt target;

  /**
   * The three click-target views are kept here because unbind() clears their listeners after it
   * has nulled the fragment's fields.
   */
  private View retryView;

  private View screenshotView;

  private View luckyWheelView;

  @UiThread
  public FragmentPaymentReceipt_ViewBinding(final FragmentPaymentReceipt target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tvReportDate, "field 'tvReportDate'", ParsiAutoFitTextView.class);
    target.tvReportDesc = Utils.findRequiredViewAsType(source, R.id.tvReportDesc, "field 'tvReportDesc'", ParsiTextView.class);
    target.tvPaidBy = Utils.findRequiredViewAsType(source, R.id.tvPaidBy, "field 'tvPaidBy'", ParsiAutoFitTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", ParsiAutoFitTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiAutoFitTextView.class);
    target.tvTraceNumber = Utils.findRequiredViewAsType(source, R.id.tvTraceNumber, "field 'tvTraceNumber'", ParsiAutoFitTextView.class);
    target.linearNoReport = Utils.findRequiredViewAsType(source, R.id.linearNoReport, "field 'linearNoReport'", LinearLayout.class);
    // For a view that is both a field and a click target, the view is found once, cast into the
    // field, remembered for unbind and given a listener. The description names both field and
    // method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.btnGetReports, "field 'btnRetry' and method 'onGetReports'");
    // The id btnGetReports is bound to the field btnRetry and the method onGetReports; renaming
    // the id in the layout must be matched here and in the fragment's annotations.
    target.btnRetry = Utils.castView(view, R.id.btnGetReports, "field 'btnRetry'", ParsiButton.class);
    retryView = view;
    // The debouncing listener suppresses a click that follows too closely on one already handled,
    // so a rapid double tap schedules one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetReports();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTakeScreenshot, "field 'btnTakePicture' and method 'onScreenshotClick'");
    target.btnTakePicture = Utils.castView(view, R.id.btnTakeScreenshot, "field 'btnTakePicture'", ParsiButton.class);
    screenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScreenshotClick();
      }
    });
    target.tvReceiptTagTitle = Utils.findRequiredViewAsType(source, R.id.tvReceiptTagTitle, "field 'tvReceiptTagTitle'", ParsiAutoFitTextView.class);
    target.zigzagview = Utils.findRequiredViewAsType(source, R.id.zigzagview, "field 'zigzagview'", ZigzagView.class);
    target.linearLayoutReceipt = Utils.findRequiredViewAsType(source, R.id.linearReceipt, "field 'linearLayoutReceipt'", LinearLayout.class);
    // The lucky-wheel button is bound whether or not it is visible; luckyWheelShow and
    // luckyWheelHide toggle its visibility later.
    view = Utils.findRequiredView(source, R.id.btnGoToLuckyWheel, "field 'btnGoToLuckyWheel' and method 'onLuckyWheelClick'");
    target.btnGoToLuckyWheel = Utils.castView(view, R.id.btnGoToLuckyWheel, "field 'btnGoToLuckyWheel'", ParsiButton.class);
    luckyWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLuckyWheelClick();
      }
    });
    target.tvReceiptMessage = Utils.findRequiredViewAsType(source, R.id.tvReceiptMessage, "field 'tvReceiptMessage'", ParsiAutoFitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPaymentReceipt target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportDate = null;
    target.tvReportDesc = null;
    target.tvPaidBy = null;
    target.tvCardNumber = null;
    target.tvAmount = null;
    target.tvTraceNumber = null;
    target.linearNoReport = null;
    target.btnRetry = null;
    target.btnTakePicture = null;
    target.tvReceiptTagTitle = null;
    target.zigzagview = null;
    target.linearLayoutReceipt = null;
    target.btnGoToLuckyWheel = null;
    target.tvReceiptMessage = null;

    // Removing the listeners stops late clicks from reaching a fragment whose view fields are now
    // null.
    retryView.setOnClickListener(null);
    retryView = null;
    screenshotView.setOnClickListener(null);
    screenshotView = null;
    luckyWheelView.setOnClickListener(null);
    luckyWheelView = null;
  }
}
