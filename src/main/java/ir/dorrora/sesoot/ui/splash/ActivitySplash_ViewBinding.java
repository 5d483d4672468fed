/*
 * Fills the activity's two view fields from the layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, the two-argument one any root it is
 * given.
 */
package ir.dorrora.sesoot.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.android.widget.AnimatedSvgView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class ActivitySplash_ViewBinding implements Unbinder {
  private ActivitySplash target;

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under that id, otherwise binding fails
    // instead of leaving the field null.
    target.animatedSvgView = Utils.findRequiredViewAsType(source, R.id.svgAnimator, "field 'animatedSvgView'", AnimatedSvgView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySplash target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animatedSvgView = null;
    target.tvVersionName = null;
  }
}
