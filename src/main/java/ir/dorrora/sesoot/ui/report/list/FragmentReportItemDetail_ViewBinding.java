/*
 * Connects FragmentReportItemDetail to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment, and wires the screenshot
 * button to onScreenshotClick. unbind reverses this exactly once, nulling every field and
 * detaching the click listener so the button no longer reaches the fragment.
 */
package ir.dorrora.sesoot.ui.report.list;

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

public class FragmentReportItemDetail_ViewBinding implements Unbinder {
  private FragmentReportItemDetail target;

  /**
   * Kept only so unbind can remove the click listener from the screenshot button.
   */
  private View takeScreenshotView;

  @UiThread
  public FragmentReportItemDetail_ViewBinding(final FragmentReportItemDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or holds a view of
    // another type, so layout ids and field types must change together.
    target.linearReceipt = Utils.findRequiredViewAsType(source, R.id.linearReceipt, "field 'linearReceipt'", LinearLayout.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tvReceiptTagTitle, "field 'tvReportType'", ParsiAutoFitTextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tvReportDate, "field 'tvReportDate'", ParsiAutoFitTextView.class);
    target.tvReportDesc = Utils.findRequiredViewAsType(source, R.id.tvReportDesc, "field 'tvReportDesc'", ParsiTextView.class);
    target.tvPaidBy = Utils.findRequiredViewAsType(source, R.id.tvPaidBy, "field 'tvPaidBy'", ParsiAutoFitTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", ParsiAutoFitTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiAutoFitTextView.class);
    target.tvTraceNumber = Utils.findRequiredViewAsType(source, R.id.tvTraceNumber, "field 'tvTraceNumber'", ParsiAutoFitTextView.class);
    target.tvDigitalReceipt = Utils.findRequiredViewAsType(source, R.id.tvDigitalReceipt, "field 'tvDigitalReceipt'", ParsiAutoFitTextView.class);
    // The button is found once and used twice, as the bound field and as the click source; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btnTakeScreenshot, "field 'btnTakeScreenshot' and method 'onScreenshotClick'");
    target.btnTakeScreenshot = Utils.castView(view, R.id.btnTakeScreenshot, "field 'btnTakeScreenshot'", ParsiButton.class);
    takeScreenshotView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenshotClick();
      }
    });
    target.zigzagView = Utils.findRequiredViewAsType(source, R.id.zigzagview, "field 'zigzagView'", ZigzagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReportItemDetail target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearReceipt = null;
    target.tvReportType = null;
    target.tvReportDate = null;
    target.tvReportDesc = null;
    target.tvPaidBy = null;
    target.tvCardNumber = null;
    target.tvAmount = null;
    target.tvTraceNumber = null;
    target.tvDigitalReceipt = null;
    target.btnTakeScreenshot = null;
    target.zigzagView = null;

    // Removing the listener stops the anonymous listener, which holds the fragment, from staying
    // attached to the button after unbinding.
    takeScreenshotView.setOnClickListener(null);
    takeScreenshotView = null;
  }
}
