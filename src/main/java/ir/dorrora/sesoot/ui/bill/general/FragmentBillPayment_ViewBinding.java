/*
 * Connects FragmentBillPayment to its inflated layout with ButterKnife helpers. The constructor
 * looks up each required view by id, casts it to the field's type, and adds click, editor-action
 * and text-change listeners that forward to the fragment's handler methods. The listened views and
 * both TextWatchers are kept so unbind can remove exactly those listeners. unbind nulls the
 * fragment's view fields and detaches every listener; a second call throws.
 */
package ir.dorrora.sesoot.ui.bill.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentBillPayment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private FragmentBillPayment target;

  /**
   * Kept so unbind can reach the same view objects after the fragment's own fields are nulled.
   */
  private View billIdView;
  /**
   * This must be the watcher instance that was added, since removeTextChangedListener matches by
   * instance.
   */
  private TextWatcher billIdWatcher;
  private View billPaymentIdView;
  private TextWatcher billPaymentIdWatcher;
  private View payButtonView;

  @UiThread
  public FragmentBillPayment_ViewBinding(final FragmentBillPayment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in source, and the quoted text names the
    // field in that error.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorBill, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linearBill, "field 'linearParent'", LinearLayout.class);
    target.linearLayoutBillBottom = Utils.findRequiredViewAsType(source, R.id.linearBillFields, "field 'linearLayoutBillBottom'", LinearLayout.class);
    target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
    // One lookup serves the field and three handlers; the cast copy goes to the field, while
    // listeners are set on the plain view.
    view = Utils.findRequiredView(source, R.id.etBillId, "field 'etBillId', method 'onFocusBillId', method 'onActionEtCardNumber', and method 'OnTextChangedBillId'");
    target.etBillId = Utils.castView(view, R.id.etBillId, "field 'etBillId'", ParsiEditText.class);
    billIdView = view;
    // DebouncingOnClickListener suppresses a second click that comes right after the first, so a
    // quick double tap calls onFocusBillId once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFocusBillId();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The KeyEvent is dropped, and the handler's return value decides whether the action
        // counts as consumed.
        return target.onActionEtCardNumber(p0, p1);
      }
    });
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
    // The pay button's click is debounced the same way, so a quick double tap does not run
    // onPaymentButtonClick twice.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onPaymentButtonClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", ParsiButton.class);
    payButtonView = view;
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
    // Copied to a local so the field can be nulled first, which makes any second unbind fail the
    // check below.
    FragmentBillPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields stay null until a new binding is made.
    target.coordinatorLayout = null;
    target.linearParent = null;
    target.linearLayoutBillBottom = null;
    target.decoratedBarcodeView = null;
    target.etBillId = null;
    target.etBillPaymentId = null;
    target.btnPay = null;

    // Listeners are removed through the saved views, because the fragment's fields were just
    // cleared.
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
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
