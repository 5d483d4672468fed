/*
 * Binds the three views of one navigation list row into the holder's fields by looking each id up
 * under the row view and casting it to the field's type. unbind drops the holder reference and
 * nulls those fields, so the same binding can be cleared only once.
 */
package ir.dorrora.sesoot.ui.mainscreen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class ActivityMainScreen$AdapterNavigationMenu$ViewHolderNavigationItem_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  private ActivityMainScreen.AdapterNavigationMenu.ViewHolderNavigationItem target;

  @UiThread
  public ActivityMainScreen$AdapterNavigationMenu$ViewHolderNavigationItem_ViewBinding(ActivityMainScreen.AdapterNavigationMenu.ViewHolderNavigationItem target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the row layout or the
    // view has another class, so a layout change fails at bind time, not later with a null field.
    target.relativeNavItem = Utils.findRequiredViewAsType(source, R.id.relative_navItem, "field 'relativeNavItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvMenuItem, "field 'tvTitle'", ParsiTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMainScreen.AdapterNavigationMenu.ViewHolderNavigationItem target = this.target;
    // A second unbind throws instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeNavItem = null;
    target.tvTitle = null;
    target.imgIcon = null;
  }
}
