/*
 * Binds the three widgets of one main-menu grid cell into a ViewHolderMainScreen, and clears them
 * again. The constructor looks up each view by id in the inflated row. Calling unbind a second
 * time throws, because the target has already been cleared.
 */
package ir.dorrora.sesoot.ui.mainscreen.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMainMenu$AdapterMainScreen$ViewHolderMainScreen_ViewBinding implements Unbinder {
  private FragmentMainMenu.AdapterMainScreen.ViewHolderMainScreen target;

  @UiThread
  public FragmentMainMenu$AdapterMainScreen$ViewHolderMainScreen_ViewBinding(FragmentMainMenu.AdapterMainScreen.ViewHolderMainScreen target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks the id or if the view has another type,
    // and the quoted field name appears in that failure message.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_menuitem, "field 'relativeLayout'", LinearLayout.class);
    target.tvMenuitem = Utils.findRequiredViewAsType(source, R.id.tvMenuItem, "field 'tvMenuitem'", ParsiTextView.class);
    target.imgMenuIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgMenuIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainMenu.AdapterMainScreen.ViewHolderMainScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.tvMenuitem = null;
    target.imgMenuIcon = null;
  }
}
