/*
 * Attaches the three views of one main-menu grid cell to the fields of its view holder by resource
 * id, and detaches them again on unbind. The constructor looks up each id inside source and casts
 * it to the field's type, failing if the view is missing. unbind works only once: it nulls target
 * first, so a second call throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class ActivityMainScreen$AdapterMainScreen$ViewHolderMainScreen_ViewBinding implements Unbinder {
  private ActivityMainScreen.AdapterMainScreen.ViewHolderMainScreen target;

  @UiThread
  public ActivityMainScreen$AdapterMainScreen$ViewHolderMainScreen_ViewBinding(ActivityMainScreen.AdapterMainScreen.ViewHolderMainScreen target,
      View source) {
    this.target = target;

    // The container is a LinearLayout even though its field and id are named relative.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_menuitem, "field 'relativeLayout'", LinearLayout.class);
    target.tvMenuitem = Utils.findRequiredViewAsType(source, R.id.tvMenuItem, "field 'tvMenuitem'", ParsiTextView.class);
    target.imgMenuIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgMenuIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMainScreen.AdapterMainScreen.ViewHolderMainScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail fast instead of silently
    // running again.
    this.target = null;

    target.relativeLayout = null;
    target.tvMenuitem = null;
    target.imgMenuIcon = null;
  }
}
