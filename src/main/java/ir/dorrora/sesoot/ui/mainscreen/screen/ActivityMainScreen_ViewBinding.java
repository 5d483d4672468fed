/*
 * Fills the activity's annotated view fields by id from a root view and attaches click listeners
 * that call the activity's username and magic button handlers. The single-argument constructor
 * uses the window's decor view as that root. unbind nulls each field and detaches both click
 * listeners, and it throws if the binding has already been cleared.
 */
package ir.dorrora.sesoot.ui.mainscreen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class ActivityMainScreen_ViewBinding implements Unbinder {
  private ActivityMainScreen target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View msisdnView;

  private View magicView;

  @UiThread
  public ActivityMainScreen_ViewBinding(ActivityMainScreen target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMainScreen_ViewBinding(final ActivityMainScreen target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorMain, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarMain, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'imgBanner'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", ParsiTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Looked up as a plain View and then cast separately, because the same view serves both as a
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.tvMsisdn, "field 'tvMsisdn' and method 'onUserMsisdnClick'");
    target.tvMsisdn = Utils.castView(view, R.id.tvMsisdn, "field 'tvMsisdn'", ParsiTextView.class);
    msisdnView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the next main-thread
    // frame, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserMsisdnClick();
      }
    });
    target.fabNavigationIcon = Utils.findRequiredViewAsType(source, R.id.fabNavigationHeaderLogo, "field 'fabNavigationIcon'", AppCompatImageView.class);
    target.recyclerViewNavigation = Utils.findRequiredViewAsType(source, R.id.recyclerview_navigation, "field 'recyclerViewNavigation'", RecyclerView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", ParsiTextView.class);
    view = Utils.findRequiredView(source, R.id.imgMagic, "field 'imgMagic' and method 'onMagicButtonClick'");
    target.imgMagic = Utils.castView(view, R.id.imgMagic, "field 'imgMagic'", AppCompatImageView.class);
    magicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMagicButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMainScreen target = this.target;
    // A second unbind throws rather than acting on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.imgBanner = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.drawerLayout = null;
    target.tvMsisdn = null;
    target.fabNavigationIcon = null;
    target.recyclerViewNavigation = null;
    target.tvVersionName = null;
    target.imgMagic = null;

    // Listeners are detached so the views no longer hold a path back to the activity's handlers.
    msisdnView.setOnClickListener(null);
    msisdnView = null;
    magicView.setOnClickListener(null);
    magicView = null;
  }
}
