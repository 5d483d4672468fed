/*
 * Attaches the three views of one navigation-drawer row to the fields of its view holder by
 * resource id, and releases them on unbind. It reuses the tvMenuItem and imgMenuIcon ids of the
 * grid cell, but the row container here is a RelativeLayout under relative_navItem. The holder's
 * constructor triggers this binding, and unbind may run only once, since target is nulled and a
 * second call throws.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class ActivityMainScreen$AdapterNavigationMenu$ViewHolderNavigationItem_ViewBinding implements Unbinder {
  private ActivityMainScreen.AdapterNavigationMenu.ViewHolderNavigationItem target;

  @UiThread
  public ActivityMainScreen$AdapterNavigationMenu$ViewHolderNavigationItem_ViewBinding(
      ActivityMainScreen.AdapterNavigationMenu.ViewHolderNavigationItem target, View source) {
    this.target = target;

    // Each lookup throws if the inflated row lacks the id or the view has another type, so the
    // layout and these field types must change together.
    target.relativeNavItem = Utils.findRequiredViewAsType(source, R.id.relative_navItem, "field 'relativeNavItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvMenuItem, "field 'tvTitle'", ParsiTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMainScreen.AdapterNavigationMenu.ViewHolderNavigationItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException rather than a
    // silent repeat.
    this.target = null;

    target.relativeNavItem = null;
    target.tvTitle = null;
    target.imgIcon = null;
  }
}
