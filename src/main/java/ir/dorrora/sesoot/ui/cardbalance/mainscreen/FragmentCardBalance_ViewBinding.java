/*
 * Wires the views of a FragmentCardBalance layout into that fragment's fields and connects their
 * clicks and keyboard actions to the fragment's handler methods, following ButterKnife's Unbinder
 * contract. The constructor looks up each view by id, casts it to the field's type and attaches
 * listeners. Views that carry a listener are also kept in this object's own fields. unbind
 * reverses all of this: it clears the fragment's view fields, removes every listener it attached
 * and drops its own references. It may run only once per binding.
 */
package ir.dorrora.sesoot.ui.cardbalance.mainscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentCardBalance_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the handler calls. unbind sets this to null, which is how
   * a second unbind call is detected.
   */
  private FragmentCardBalance target;

  /**
   * Each of these nine fields holds a view that got a listener in the constructor, so unbind can
   * later remove exactly those listeners.
   */
  private View infoView;
  private View cardNumberView;
  private View clearCardView;
  private View pin2View;
  private View clearPin2View;
  private View confirmView;
  private View cvv2View;
  private View clearCvv2View;
  private View expDateView;

  @UiThread
  public FragmentCardBalance_ViewBinding(final FragmentCardBalance target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, and copied into the matching
    // listener field after each lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.frameIncreaseBalance, "field 'imgInfo' and method 'onInfoClick'");
    // The view with id frameIncreaseBalance is bound to the imgInfo field. castView throws if that
    // view is not an AppCompatImageView.
    target.imgInfo = Utils.castView(view, R.id.frameIncreaseBalance, "field 'imgInfo'", AppCompatImageView.class);
    infoView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap calls onInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    target.imgCardLogo = Utils.findRequiredViewAsType(source, R.id.imgCardLogo, "field 'imgCardLogo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.etCardNumber, "field 'etCardNumber' and method 'onActionAmount'");
    target.etCardNumber = Utils.castView(view, R.id.etCardNumber, "field 'etCardNumber'", AppCompatAutoCompleteTextView.class);
    cardNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionAmount(p0, p1);
      }
    });
    target.tiCard = Utils.findRequiredViewAsType(source, R.id.ti_card, "field 'tiCard'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imgClearCard, "field 'imgClearCard' and method 'onClearCardClick'");
    target.imgClearCard = Utils.castView(view, R.id.imgClearCard, "field 'imgClearCard'", AppCompatImageView.class);
    clearCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCardClick();
      }
    });
    target.imgPin2Unlock = Utils.findRequiredViewAsType(source, R.id.imgPin2Unlock, "field 'imgPin2Unlock'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.etPin2, "field 'etPin2' and method 'onActionAmount'");
    target.etPin2 = Utils.castView(view, R.id.etPin2, "field 'etPin2'", ParsiEditText.class);
    pin2View = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionAmount(p0, p1);
      }
    });
    target.tiPin2 = Utils.findRequiredViewAsType(source, R.id.ti_pin2, "field 'tiPin2'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imgClearPin2, "field 'imgClearPin2' and method 'onClearPin2Click'");
    target.imgClearPin2 = Utils.castView(view, R.id.imgClearPin2, "field 'imgClearPin2'", AppCompatImageView.class);
    clearPin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPin2Click();
      }
    });
    // The view with id btnSearch backs the btnConfirm field and triggers onButtonConfirmClick.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnConfirm' and method 'onButtonConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnSearch, "field 'btnConfirm'", ParsiButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonConfirmClick();
      }
    });
    // Container views are bound as plain fields with no listener, so they need no entry among the
    // listener fields.
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.linearLayoutBalance = Utils.findRequiredViewAsType(source, R.id.linearBalance, "field 'linearLayoutBalance'", LinearLayout.class);
    target.imgCvv2 = Utils.findRequiredViewAsType(source, R.id.imgCvv2, "field 'imgCvv2'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.etCvv2, "field 'etCvv2' and method 'onActionAmount'");
    target.etCvv2 = Utils.castView(view, R.id.etCvv2, "field 'etCvv2'", ParsiEditText.class);
    cvv2View = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionAmount(p0, p1);
      }
    });
    target.tiCvv2 = Utils.findRequiredViewAsType(source, R.id.ti_cvv2, "field 'tiCvv2'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imgClearCvv, "field 'imgClearCvv' and method 'onClearCvv2Click'");
    target.imgClearCvv = Utils.castView(view, R.id.imgClearCvv, "field 'imgClearCvv'", AppCompatImageView.class);
    clearCvv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCvv2Click();
      }
    });
    target.imgExpMonth = Utils.findRequiredViewAsType(source, R.id.imgExpMonth, "field 'imgExpMonth'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.etExpDate, "field 'etExpDate' and method 'onExpdateClick'");
    target.etExpDate = Utils.castView(view, R.id.etExpDate, "field 'etExpDate'", ParsiEditText.class);
    expDateView = view;
    // The expiry field reacts to a click rather than an editor action, so unbind clears it with
    // setOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpdateClick();
      }
    });
    target.tiExpdate = Utils.findRequiredViewAsType(source, R.id.ti_expdate, "field 'tiExpdate'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCardBalance target = this.target;
    // Reading target into a local and nulling the field before anything else makes a repeated
    // unbind fail fast with this exception instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer keeps these views reachable
    // after unbinding.
    target.imgInfo = null;
    target.imgCardLogo = null;
    target.etCardNumber = null;
    target.tiCard = null;
    target.imgClearCard = null;
    target.imgPin2Unlock = null;
    target.etPin2 = null;
    target.tiPin2 = null;
    target.imgClearPin2 = null;
    target.btnConfirm = null;
    target.nestedscrollview = null;
    target.coordinator = null;
    target.linearLayoutBalance = null;
    target.imgCvv2 = null;
    target.etCvv2 = null;
    target.tiCvv2 = null;
    target.imgClearCvv = null;
    target.imgExpMonth = null;
    target.etExpDate = null;
    target.tiExpdate = null;

    infoView.setOnClickListener(null);
    infoView = null;
    ((TextView) cardNumberView).setOnEditorActionListener(null);
    cardNumberView = null;
    clearCardView.setOnClickListener(null);
    clearCardView = null;
    ((TextView) pin2View).setOnEditorActionListener(null);
    pin2View = null;
    clearPin2View.setOnClickListener(null);
    clearPin2View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) cvv2View).setOnEditorActionListener(null);
    cvv2View = null;
    clearCvv2View.setOnClickListener(null);
    clearCvv2View = null;
    expDateView.setOnClickListener(null);
    expDateView = null;
  }
}
