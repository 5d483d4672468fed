/*
 * Binds the fragment's thirteen view fields to the views in its layout and attaches eight
 * listeners that call back into the fragment. Three editor-action listeners pass the action id to
 * onEditorActionPrefix, onEditorActionSuffix or onEditorActionProvince. Four debounced click
 * listeners call onButtonsClick, and one calls onImageButtonClick. Each view that carries a
 * listener is also kept in a private field, so unbind can detach the listeners after it has nulled
 * the fragment's fields. Unbind can run only once.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentTrafficPlan_ViewBinding implements Unbinder {
  private FragmentTrafficPlan target;

  /**
   * These references let unbind reach the listener-carrying views once the fragment's own fields
   * are null.
   */
  private View viewPlateSuffix;

  private View viewPlatePersianCharacter;

  private View viewPlatePrefix;

  private View viewProvinceCode;

  private View viewSelectFromPlates;

  private View viewCheckTodayReceipt;

  private View viewPay;

  private View viewTrafficIcon;

  @UiThread
  public FragmentTrafficPlan_ViewBinding(final FragmentTrafficPlan target, View source) {
    this.target = target;

    View view;
    // The lookup uses the layout id exactly as it is spelled, swipreRefreshTraffic.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipreRefreshTraffic, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.linearPlate = Utils.findRequiredViewAsType(source, R.id.linearPlate, "field 'linearPlate'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearTraffic, "field 'linearLayout'", LinearLayout.class);
    // One lookup serves both the field and the listener: findRequiredView finds the view, castView
    // checks its type, and the description names both, so an error says what depends on the
    // missing view.
    view = Utils.findRequiredView(source, R.id.etPlateSuffix, "field 'etPlateSuffix' and method 'onEditorActionSuffix'");
    target.etPlateSuffix = Utils.castView(view, R.id.etPlateSuffix, "field 'etPlateSuffix'", ParsiEditText.class);
    viewPlateSuffix = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionSuffix(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.etPlatePersianCharacter, "field 'etPlatePersianCharacter' and method 'onButtonsClick'");
    target.etPlatePersianCharacter = Utils.castView(view, R.id.etPlatePersianCharacter, "field 'etPlatePersianCharacter'", ParsiTextView.class);
    viewPlatePersianCharacter = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable step it posts to the
    // main thread has run, so a fast double tap calls onButtonsClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.etPlatePrefix, "field 'etPlatePrefix' and method 'onEditorActionPrefix'");
    target.etPlatePrefix = Utils.castView(view, R.id.etPlatePrefix, "field 'etPlatePrefix'", ParsiEditText.class);
    viewPlatePrefix = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionPrefix(actionId);
      }
    });
    // The etProvinceCode field is bound from the id tvPlateProvinceCode and cast to ParsiEditText.
    view = Utils.findRequiredView(source, R.id.tvPlateProvinceCode, "field 'etProvinceCode' and method 'onEditorActionProvince'");
    target.etProvinceCode = Utils.castView(view, R.id.tvPlateProvinceCode, "field 'etProvinceCode'", ParsiEditText.class);
    viewProvinceCode = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionProvince(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectFromPlatesList, "field 'btnSelectFromPlates' and method 'onButtonsClick'");
    target.btnSelectFromPlates = Utils.castView(view, R.id.btnSelectFromPlatesList, "field 'btnSelectFromPlates'", ParsiTextView.class);
    viewSelectFromPlates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClick(clicked);
      }
    });
    target.tvDateToday = Utils.findRequiredViewAsType(source, R.id.tvDateToday, "field 'tvDateToday'", ParsiTextView.class);
    view = Utils.findRequiredView(source, R.id.btnCheckTodayReceipt, "field 'btnCheckReceiptToday' and method 'onButtonsClick'");
    target.btnCheckReceiptToday = Utils.castView(view, R.id.btnCheckTodayReceipt, "field 'btnCheckReceiptToday'", ParsiTextView.class);
    viewCheckTodayReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClick(clicked);
      }
    });
    // Fields without a listener use a single typed lookup and keep no extra view reference.
    target.recyclerTimedPlanItems = Utils.findRequiredViewAsType(source, R.id.recyclerTimedPlanItems, "field 'recyclerTimedPlanItems'", GridRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onButtonsClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", ParsiButton.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTrafficIcon, "field 'imgIcon' and method 'onImageButtonClick'");
    target.imgIcon = Utils.castView(view, R.id.imgTrafficIcon, "field 'imgIcon'", AppCompatImageView.class);
    viewTrafficIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTrafficPlan target = this.target;
    // A second call fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.swipeRefreshLayout = null;
    target.linearPlate = null;
    target.linearLayout = null;
    target.etPlateSuffix = null;
    target.etPlatePersianCharacter = null;
    target.etPlatePrefix = null;
    target.etProvinceCode = null;
    target.btnSelectFromPlates = null;
    target.tvDateToday = null;
    target.btnCheckReceiptToday = null;
    target.recyclerTimedPlanItems = null;
    target.btnPay = null;
    target.imgIcon = null;

    ((TextView) viewPlateSuffix).setOnEditorActionListener(null);
    viewPlateSuffix = null;
    viewPlatePersianCharacter.setOnClickListener(null);
    viewPlatePersianCharacter = null;
    ((TextView) viewPlatePrefix).setOnEditorActionListener(null);
    viewPlatePrefix = null;
    ((TextView) viewProvinceCode).setOnEditorActionListener(null);
    viewProvinceCode = null;
    viewSelectFromPlates.setOnClickListener(null);
    viewSelectFromPlates = null;
    viewCheckTodayReceipt.setOnClickListener(null);
    viewCheckTodayReceipt = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewTrafficIcon.setOnClickListener(null);
    viewTrafficIcon = null;
  }
}
