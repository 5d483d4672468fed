/*
 * Binds the fragment's views by id when constructed and clears them again in unbind. Each lookup
 * is required, so a layout missing any of these ids fails at bind time with an exception naming
 * the field. The retry button also gets a click listener that calls onButtonRetryClick.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;

public class FragmentMtnInternetMenu_ViewBinding implements Unbinder {
  private FragmentMtnInternetMenu target;

  /**
   * Kept only so unbind can remove the click listener from the retry button.
   */
  private View viewBtnRetry;

  @UiThread
  public FragmentMtnInternetMenu_ViewBinding(final FragmentMtnInternetMenu target, View source) {
    this.target = target;

    View view;
    target.tablayoutInternet = Utils.findRequiredViewAsType(source, R.id.tablayoutInternet, "field 'tablayoutInternet'", TabLayout.class);
    target.appbarMtnInternet = Utils.findRequiredViewAsType(source, R.id.appbarMtnInternet, "field 'appbarMtnInternet'", AppBarLayout.class);
    target.viewpagerMtnInternet = Utils.findRequiredViewAsType(source, R.id.viewpager_mtnInternet, "field 'viewpagerMtnInternet'", PidgetsViewPager.class);
    target.coordinatorMtnInternet = Utils.findRequiredViewAsType(source, R.id.coordinatorMtnInternet, "field 'coordinatorMtnInternet'", CoordinatorLayout.class);
    // Looked up as a plain View first because the same view serves both the btnRetry field and the
    // click method; it is then cast for the field.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onButtonRetryClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", ParsiButton.class);
    viewBtnRetry = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks starts a single
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonRetryClick();
      }
    });
    target.linearNoInternetPackages = Utils.findRequiredViewAsType(source, R.id.linearNoInternetPackages, "field 'linearNoInternetPackages'", LinearLayout.class);
    target.linearInternetParent = Utils.findRequiredViewAsType(source, R.id.linearInternetParent, "field 'linearInternetParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtnInternetMenu target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutInternet = null;
    target.appbarMtnInternet = null;
    target.viewpagerMtnInternet = null;
    target.coordinatorMtnInternet = null;
    target.btnRetry = null;
    target.linearNoInternetPackages = null;
    target.linearInternetParent = null;

    // Removing the listener keeps a late click from reaching a fragment whose view fields are
    // already null.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
