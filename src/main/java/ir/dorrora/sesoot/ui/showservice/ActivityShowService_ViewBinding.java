/*
 * Looks up each view field of ActivityShowService by its layout id under a root view and assigns
 * it, and clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so it works only after setContentView. Each lookup is required:
 * a missing view, or one of another type, makes the constructor throw rather than leave a field
 * null.
 */
package ir.dorrora.sesoot.ui.showservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class ActivityShowService_ViewBinding implements Unbinder {
  private ActivityShowService target;

  @UiThread
  public ActivityShowService_ViewBinding(ActivityShowService target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowService_ViewBinding(ActivityShowService target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorShowService, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarShowService, "field 'appBarLayout'", AppBarLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", ParsiTextView.class);
    target.imgToolbarIcon = Utils.findRequiredViewAsType(source, R.id.imgToolbarTitle, "field 'imgToolbarIcon'", AppCompatImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShowService target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.tvToolbarTitle = null;
    target.imgToolbarIcon = null;
    target.frameLayout = null;
  }
}
