/*
 * Connects FragmentServiceBillPayment to its layout: the constructor looks up each required view
 * by id, stores it in the fragment's field, and wires clicks, editor actions and text changes to
 * the fragment's handler methods. It also keeps its own references to the views and text watchers,
 * because unbind needs them to take the listeners off after the fragment's fields are cleared.
 * unbind clears everything it set, and a second call throws.
 */
package ir.dorrora.sesoot.ui.bill.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentServiceBillPayment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect that it already ran.
   */
  private FragmentServiceBillPayment target;

  private View billIdView;
  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher billIdWatcher;
  private View billPaymentIdView;
  private TextWatcher billPaymentIdWatcher;
  private View payButton;

  @UiThread
  public FragmentServiceBillPayment_ViewBinding(final FragmentServiceBillPayment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is of the wrong type; the quoted text names the
    // field in that error.
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linearBill, "field 'linearParent'", LinearLayout.class);
    target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
    View view;
    // The view is found once and then cast for the field, so one view carries the field, the click
    // handler, the editor-action handler and the text watcher.
    view = Utils.findRequiredView(source, R.id.etBillId, "field 'etBillId', method 'onFocusBillId', method 'onActionEtCardNumber', and method 'OnTextChangedBillId'");
    target.etBillId = Utils.castView(view, R.id.etBillId, "field 'etBillId'", ParsiEditText.class);
    billIdView = view;
    // The debouncing listener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFocusBillId();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionEtCardNumber(p0, p1);
      }
    });
    // Only onTextChanged forwards, passing the new text; the before and after callbacks do
    // nothing.
    billIdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedBillId(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(billIdWatcher);
    view = Utils.findRequiredView(source, R.id.etBillPaymentId, "field 'etBillPaymentId', method 'onFocusPaymentId', method 'onActionEtCardNumber', and method 'OnTextChangedBillPaymentId'");
    target.etBillPaymentId = Utils.castView(view, R.id.etBillPaymentId, "field 'etBillPaymentId'", ParsiEditText.class);
    billPaymentIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFocusPaymentId();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionEtCardNumber(p0, p1);
      }
    });
    billPaymentIdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedBillPaymentId(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(billPaymentIdWatcher);
    // The pay button has no fragment field; only its click is bound, and payButton is kept so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onPaymentButtonClick'");
    payButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the fragment's fields are still
    // reachable.
    FragmentServiceBillPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearParent = null;
    target.decoratedBarcodeView = null;
    target.etBillId = null;
    target.etBillPaymentId = null;

    // Removing the listeners drops the views' references to the fragment's handlers.
    billIdView.setOnClickListener(null);
    ((TextView) billIdView).setOnEditorActionListener(null);
    ((TextView) billIdView).removeTextChangedListener(billIdWatcher);
    billIdWatcher = null;
    billIdView = null;
    billPaymentIdView.setOnClickListener(null);
    ((TextView) billPaymentIdView).setOnEditorActionListener(null);
    ((TextView) billPaymentIdView).removeTextChangedListener(billPaymentIdWatcher);
    billPaymentIdWatcher = null;
    billPaymentIdView = null;
    payButton.setOnClickListener(null);
    payButton = null;
  }
}
