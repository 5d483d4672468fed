/*
 * Connects FragmentEnterCredentials to its layout through ButterKnife. The constructor looks up
 * each view by id in source, stores it in the fragment's @BindView fields after a type check, and
 * installs listeners that forward editor actions to onEditorInfo and clicks to onViewClicked.
 * Views that receive listeners are also kept in this object's own fields, so unbind can remove
 * those listeners after nulling the fragment's fields. The target field guards the two calls:
 * unbind clears it first and throws if it is already null, so a binding can be released only once.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentEnterCredentials_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been
   * released.
   */
  private FragmentEnterCredentials target;

  /**
   * References to the views that got listeners, kept apart from the fragment's fields because
   * unbind nulls those fields before detaching the listeners.
   */
  private View etCardNumberView;
  private View imgClearCardView;
  private View imgPin2UnlockView;
  private View etPin2View;
  private View imgClearPin2View;
  private View imgCvv2View;
  private View etCvv2View;
  private View imgClearCvvView;
  private View etExpDateView;
  private View btnSearchView;

  @UiThread
  public FragmentEnterCredentials_ViewBinding(final FragmentEnterCredentials target, View source) {
    this.target = target;

    View view;
    // These four views get no listener, so they are cast straight into the fragment and not kept
    // here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshEnterinbound, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearEnterInboundCard, "field 'linearLayout'", LinearLayout.class);
    target.tiCardNumber = Utils.findRequiredViewAsType(source, R.id.ti_card, "field 'tiCardNumber'", TextInputLayout.class);
    target.imgCardLogo = Utils.findRequiredViewAsType(source, R.id.imgCardLogo, "field 'imgCardLogo'", AppCompatImageView.class);
    // Fetched first as a plain View so the same reference can be saved for unbind and given an
    // editor listener, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.etCardNumber, "field 'etCardNumber' and method 'onEditorInfo'");
    target.etCardNumber = Utils.castView(view, R.id.etCardNumber, "field 'etCardNumber'", AppCompatAutoCompleteTextView.class);
    etCardNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The KeyEvent is dropped and the action id passed on; castParam checks that the TextView
        // is an EditText, which an AutoCompleteTextView is, and the handler's result decides
        // whether the action counts as handled.
        return target.onEditorInfo(p1, Utils.castParam(p0, "onEditorAction", 0, "onEditorInfo", 1, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClearCard, "field 'imgClearCard' and method 'onViewClicked'");
    target.imgClearCard = Utils.castView(view, R.id.imgClearCard, "field 'imgClearCard'", AppCompatImageView.class);
    imgClearCardView = view;
    // DebouncingOnClickListener hands accepted clicks to doClick; every bound click goes to the
    // single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPin2Unlock, "field 'imgPin2Unlock' and method 'onViewClicked'");
    target.imgPin2Unlock = Utils.castView(view, R.id.imgPin2Unlock, "field 'imgPin2Unlock'", AppCompatImageView.class);
    imgPin2UnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etPin2, "field 'etPin2' and method 'onEditorInfo'");
    target.etPin2 = Utils.castView(view, R.id.etPin2, "field 'etPin2'", ParsiEditText.class);
    etPin2View = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorInfo(p1, Utils.castParam(p0, "onEditorAction", 0, "onEditorInfo", 1, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClearPin2, "field 'imgClearPin2' and method 'onViewClicked'");
    target.imgClearPin2 = Utils.castView(view, R.id.imgClearPin2, "field 'imgClearPin2'", AppCompatImageView.class);
    imgClearPin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCvv2, "field 'imgCvv2' and method 'onViewClicked'");
    target.imgCvv2 = Utils.castView(view, R.id.imgCvv2, "field 'imgCvv2'", AppCompatImageView.class);
    imgCvv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etCvv2, "field 'etCvv2' and method 'onEditorInfo'");
    target.etCvv2 = Utils.castView(view, R.id.etCvv2, "field 'etCvv2'", ParsiEditText.class);
    etCvv2View = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorInfo(p1, Utils.castParam(p0, "onEditorAction", 0, "onEditorInfo", 1, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClearCvv, "field 'imgClearCvv' and method 'onViewClicked'");
    target.imgClearCvv = Utils.castView(view, R.id.imgClearCvv, "field 'imgClearCvv'", AppCompatImageView.class);
    imgClearCvvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The expiry field gets a click listener rather than an editor listener, so tapping it is
    // routed like the buttons.
    view = Utils.findRequiredView(source, R.id.etExpDate, "field 'etExpDate' and method 'onViewClicked'");
    target.etExpDate = Utils.castView(view, R.id.etExpDate, "field 'etExpDate'", ParsiEditText.class);
    etExpDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSearch has no field in the fragment, so only this saved reference exists for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEnterCredentials target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are nulled; the fragment's other state, such as its
    // presenter, is left as it is.
    target.swipeRefreshLayout = null;
    target.linearLayout = null;
    target.tiCardNumber = null;
    target.imgCardLogo = null;
    target.etCardNumber = null;
    target.imgClearCard = null;
    target.imgPin2Unlock = null;
    target.etPin2 = null;
    target.imgClearPin2 = null;
    target.imgCvv2 = null;
    target.etCvv2 = null;
    target.imgClearCvv = null;
    target.etExpDate = null;

    ((TextView) etCardNumberView).setOnEditorActionListener(null);
    etCardNumberView = null;
    // Each saved view loses its listener before its reference is dropped, so the views no longer
    // hold the anonymous listeners that capture target.
    imgClearCardView.setOnClickListener(null);
    imgClearCardView = null;
    imgPin2UnlockView.setOnClickListener(null);
    imgPin2UnlockView = null;
    ((TextView) etPin2View).setOnEditorActionListener(null);
    etPin2View = null;
    imgClearPin2View.setOnClickListener(null);
    imgClearPin2View = null;
    imgCvv2View.setOnClickListener(null);
    imgCvv2View = null;
    ((TextView) etCvv2View).setOnEditorActionListener(null);
    etCvv2View = null;
    imgClearCvvView.setOnClickListener(null);
    imgClearCvvView = null;
    etExpDateView.setOnClickListener(null);
    etExpDateView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
