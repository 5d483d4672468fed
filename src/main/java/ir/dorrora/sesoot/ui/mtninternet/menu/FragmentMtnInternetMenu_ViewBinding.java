/*
 * Connects the menu fragment's view fields to views in its inflated layout and routes retry-button
 * clicks to onButtonRetryClick. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind undoes all of it, leaving the fragment fields null.
 */
package ir.dorrora.sesoot.ui.mtninternet.menu;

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

import ir.jibmib.pidgets.widget.ManualViewPager;
import ir.jibmib.pidgets.widget.ParsiButton;
import ir.dorrora.sesoot.R;

public class FragmentMtnInternetMenu_ViewBinding implements Unbinder {
  private FragmentMtnInternetMenu fragment;

  /**
   * Kept apart from the fragment field so unbind can still remove the click listener after that
   * field is cleared.
   */
  private View btnRetryView;

  @UiThread
  public FragmentMtnInternetMenu_ViewBinding(final FragmentMtnInternetMenu fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.tablayoutInternet = Utils.findRequiredViewAsType(source, R.id.tablayoutInternet, "field 'tablayoutInternet'", TabLayout.class);
    fragment.appbarMtnInternet = Utils.findRequiredViewAsType(source, R.id.appbarMtnInternet, "field 'appbarMtnInternet'", AppBarLayout.class);
    fragment.viewpagerMtnInternet = Utils.findRequiredViewAsType(source, R.id.viewpager_mtnInternet, "field 'viewpagerMtnInternet'", ManualViewPager.class);
    fragment.coordinatorMtnInternet = Utils.findRequiredViewAsType(source, R.id.coordinatorMtnInternet, "field 'coordinatorMtnInternet'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onButtonRetryClick'");
    fragment.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", ParsiButton.class);
    btnRetryView = view;
    // A debouncing listener, so taps arriving back to back result in a single onButtonRetryClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onButtonRetryClick();
      }
    });
    fragment.linearNoInternetPackages = Utils.findRequiredViewAsType(source, R.id.linearNoInternetPackages, "field 'linearNoInternetPackages'", LinearLayout.class);
    fragment.linearInternetParent = Utils.findRequiredViewAsType(source, R.id.linearInternetParent, "field 'linearInternetParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtnInternetMenu fragment = this.fragment;
    // Clearing this.fragment first makes a second unbind fail here with IllegalStateException
    // instead of writing to a fragment that is no longer bound.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tablayoutInternet = null;
    fragment.appbarMtnInternet = null;
    fragment.viewpagerMtnInternet = null;
    fragment.coordinatorMtnInternet = null;
    fragment.btnRetry = null;
    fragment.linearNoInternetPackages = null;
    fragment.linearInternetParent = null;

    // Removing the listener drops the reference to the fragment that the click callback held.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
