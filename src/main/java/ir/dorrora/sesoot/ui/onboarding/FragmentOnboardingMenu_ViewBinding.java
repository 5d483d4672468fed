/*
 * Wires a FragmentOnboardingMenu to its inflated layout. The constructor looks up each required
 * child view by id, stores it in the fragment's fields, and attaches debounced click listeners to
 * the skip and finish text views that forward to the fragment's handlers. unbind() undoes this
 * once: it nulls the fragment fields and detaches both listeners, so it must follow the
 * constructor and may run only once per instance.
 */
package ir.dorrora.sesoot.ui.onboarding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentOnboardingMenu_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind call is detected.
   */
  private FragmentOnboardingMenu target;

  /**
   * Kept so unbind() can remove the skip listener after the fragment's tvSkip field has been
   * nulled.
   */
  private View skipView;

  private View finishView;

  @UiThread
  public FragmentOnboardingMenu_ViewBinding(final FragmentOnboardingMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // that drops or retypes any of these views fails here at bind time, not later with a null
    // field.
    target.viewpagerOnboarding = Utils.findRequiredViewAsType(source, R.id.viewpagerOnboarding, "field 'viewpagerOnboarding'", ViewPager.class);
    target.linearActions = Utils.findRequiredViewAsType(source, R.id.linearOnboardingActions, "field 'linearActions'", LinearLayout.class);
    target.imgIndicatorOne = Utils.findRequiredViewAsType(source, R.id.imgIndicatorOne, "field 'imgIndicatorOne'", AppCompatImageView.class);
    target.imgIndicatorTwo = Utils.findRequiredViewAsType(source, R.id.imgIndicatorTwo, "field 'imgIndicatorTwo'", AppCompatImageView.class);
    target.imgIndicatorThree = Utils.findRequiredViewAsType(source, R.id.imgIndicatorThree, "field 'imgIndicatorThree'", AppCompatImageView.class);
    target.imgIndicatorFour = Utils.findRequiredViewAsType(source, R.id.imgIndicatorFour, "field 'imgIndicatorFour'", AppCompatImageView.class);
    target.linearlayoutIndicators = Utils.findRequiredViewAsType(source, R.id.linearlayoutIndicators, "field 'linearlayoutIndicators'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvOnboardingSkip, "field 'tvSkip' and method 'onSkipClick'");
    target.tvSkip = Utils.castView(view, R.id.tvOnboardingSkip, "field 'tvSkip'", ParsiTextView.class);
    skipView = view;
    // The debouncing listener suppresses a click that comes too soon after one already handled, so
    // a quick double tap calls onSkipClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnboardingFinish, "field 'tvFinish' and method 'setTvOnboardingFinishClick'");
    target.tvFinish = Utils.castView(view, R.id.tvOnboardingFinish, "field 'tvFinish'", ParsiTextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvOnboardingFinishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOnboardingMenu target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerOnboarding = null;
    target.linearActions = null;
    target.imgIndicatorOne = null;
    target.imgIndicatorTwo = null;
    target.imgIndicatorThree = null;
    target.imgIndicatorFour = null;
    target.linearlayoutIndicators = null;
    target.tvSkip = null;
    target.tvFinish = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // fragment reachable through the anonymous listeners.
    skipView.setOnClickListener(null);
    skipView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
