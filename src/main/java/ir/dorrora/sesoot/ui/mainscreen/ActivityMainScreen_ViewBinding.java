/*
 * Binds the main screen activity's views by id into its fields, wires two click handlers, and
 * undoes all of this in unbind. The one-argument constructor uses the window's decor view as the
 * root for lookups. The two-argument constructor does each lookup and cast. The msisdn and magic
 * views are also kept in this object's own fields, so unbind can still reach them after the
 * target's fields are cleared. unbind may run only once per binding, because a second call throws.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class ActivityMainScreen_ViewBinding implements Unbinder {
  private ActivityMainScreen target;

  /**
   * Held apart from target.tvMsisdn so unbind can detach its click listener after the target
   * fields are nulled.
   */
  private View msisdnView;

  private View magicView;

  @UiThread
  public ActivityMainScreen_ViewBinding(ActivityMainScreen target) {
    // Searches the activity's whole window tree, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMainScreen_ViewBinding(final ActivityMainScreen target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent from the
    // tree or the view is not of the expected class.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorMain, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarMain, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'imgBanner'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", ParsiTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // One lookup serves both the field and the click handler, so the error description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.tvMsisdn, "field 'tvMsisdn' and method 'onUserMsisdnClick'");
    target.tvMsisdn = Utils.castView(view, R.id.tvMsisdn, "field 'tvMsisdn'", ParsiTextView.class);
    msisdnView = view;
    // The debouncing listener suppresses a second click arriving in quick succession, so a double
    // tap does not run onUserMsisdnClick twice.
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
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'progressBar'", ProgressBar.class);
    target.recyclerviewMainMenu = Utils.findRequiredViewAsType(source, R.id.recyclerview_main, "field 'recyclerviewMainMenu'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMainScreen target = this.target;
    // A null target means this binding was already undone, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referring to the activity even if a later
    // step throws.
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
    target.nestedScrollView = null;
    target.progressBar = null;
    target.recyclerviewMainMenu = null;

    // The anonymous listeners capture target, so they are removed from the views to drop that
    // reference.
    msisdnView.setOnClickListener(null);
    msisdnView = null;
    magicView.setOnClickListener(null);
    magicView = null;
  }
}
