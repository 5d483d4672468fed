/*
 * Wires FragmentSepcardOnboarding to its layout with the Butter Knife library. The constructor
 * looks up ten views by id and stores them in the fragment's fields. It also routes taps on
 * imgLeft and imgRight to onLeftClick and onRightClick. unbind reverses all of it: it clears the
 * fields and detaches both click listeners.
 */
package ir.dorrora.sesoot.ui.sepcard.onboarding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;

public class FragmentSepcardOnboarding_ViewBinding implements Unbinder {
  private FragmentSepcardOnboarding target;

  /**
   * These two views are kept in the binding itself, because unbind clears the fragment's fields
   * but still has to remove the listeners from these views.
   */
  private View imgLeftView;

  private View imgRightView;

  @UiThread
  public FragmentSepcardOnboarding_ViewBinding(final FragmentSepcardOnboarding target,
      View source) {
    this.target = target;

    View view;
    target.viewpagerOnboarding = Utils.findRequiredViewAsType(source, R.id.viewpagerOnboarding, "field 'viewpagerOnboarding'", PidgetsViewPager.class);
    target.imgIndicatorOne = Utils.findRequiredViewAsType(source, R.id.imgIndicatorOne, "field 'imgIndicatorOne'", AppCompatImageView.class);
    target.imgIndicatorTwo = Utils.findRequiredViewAsType(source, R.id.imgIndicatorTwo, "field 'imgIndicatorTwo'", AppCompatImageView.class);
    target.imgIndicatorThree = Utils.findRequiredViewAsType(source, R.id.imgIndicatorThree, "field 'imgIndicatorThree'", AppCompatImageView.class);
    target.imgIndicatorFour = Utils.findRequiredViewAsType(source, R.id.imgIndicatorFour, "field 'imgIndicatorFour'", AppCompatImageView.class);
    target.imgIndicatorFive = Utils.findRequiredViewAsType(source, R.id.imgIndicatorFive, "field 'imgIndicatorFive'", AppCompatImageView.class);
    target.linearlayoutIndicators = Utils.findRequiredViewAsType(source, R.id.linearlayoutIndicators, "field 'linearlayoutIndicators'", LinearLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    // The view is looked up once, then cast for the field and reused for the listener. That is why
    // the error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onLeftClick'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", AppCompatImageView.class);
    imgLeftView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread. In practice one quick double tap moves the pager only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRight, "field 'imgRight' and method 'onRightClick'");
    target.imgRight = Utils.castView(view, R.id.imgRight, "field 'imgRight'", AppCompatImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSepcardOnboarding target = this.target;
    // Unbinding works once. A repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerOnboarding = null;
    target.imgIndicatorOne = null;
    target.imgIndicatorTwo = null;
    target.imgIndicatorThree = null;
    target.imgIndicatorFour = null;
    target.imgIndicatorFive = null;
    target.linearlayoutIndicators = null;
    target.coordinator = null;
    target.imgLeft = null;
    target.imgRight = null;

    // The anonymous listeners capture the fragment, so they are detached here. Otherwise the views
    // would keep a reference to it after unbinding.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
