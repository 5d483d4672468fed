/*
 * Wires FragmentSocialServiceBill's fields and handlers to the inflated layout. The constructor
 * looks up each view by id, assigns the fragment fields, and attaches editor-action, text-change
 * and click listeners that forward to the fragment's methods. It keeps each view and watcher so
 * that unbind can remove exactly those listeners and null the fields. unbind works once; a second
 * call throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.bill.socialservice;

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

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentSocialServiceBill_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private FragmentSocialServiceBill target;

  private View billIdView;

  private TextWatcher billIdWatcher;

  private View amountView;

  private TextWatcher amountWatcher;

  private View payButtonView;

  @UiThread
  public FragmentSocialServiceBill_ViewBinding(final FragmentSocialServiceBill target, View source
      ) {
    this.target = target;

    // The description strings name the field and methods involved, for the error raised when a
    // required view is missing from the layout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearSocialBill, "field 'linearLayout'", LinearLayout.class);
    View view;
    // A single view lookup serves the field, the editor action and the text-change bindings.
    view = Utils.findRequiredView(source, R.id.etBillIdSocialService, "field 'etBillId', method 'onKeyboardActionBilld', and method 'OnTextChangedBillId'");
    target.etBillId = Utils.castView(view, R.id.etBillIdSocialService, "field 'etBillId'", ParsiEditText.class);
    billIdView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded; the returned boolean tells the TextView whether the
        // action was consumed.
        return target.onKeyboardActionBilld(p1);
      }
    });
    billIdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment; the before and after callbacks stay empty.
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
    view = Utils.findRequiredView(source, R.id.etAmountSocialService, "field 'etAmount', method 'onKeyboardActionAmount', and method 'OnTextChangedAmount'");
    target.etAmount = Utils.castView(view, R.id.etAmountSocialService, "field 'etAmount'", ParsiEditText.class);
    amountView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onKeyboardActionAmount(p1);
      }
    });
    amountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedAmount(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(amountWatcher);
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onPayButtonClick'");
    payButtonView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // onPayButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSocialServiceBill target = this.target;
    // Guards against a second unbind, after which the listeners below have already been removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from reaching the views after unbinding.
    target.linearLayout = null;
    target.etBillId = null;
    target.etAmount = null;

    ((TextView) billIdView).setOnEditorActionListener(null);
    ((TextView) billIdView).removeTextChangedListener(billIdWatcher);
    billIdWatcher = null;
    billIdView = null;
    ((TextView) amountView).setOnEditorActionListener(null);
    ((TextView) amountView).removeTextChangedListener(amountWatcher);
    amountWatcher = null;
    amountView = null;
    // Clears the pay button listener so it no longer references the fragment.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
