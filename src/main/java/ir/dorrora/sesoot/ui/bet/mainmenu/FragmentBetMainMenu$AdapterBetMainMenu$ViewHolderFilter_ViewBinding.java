/*
 * Puts the three views of one menu list row into a ViewHolderFilter's fields and clears them
 * again. The constructor looks up each view by id inside the given row view. unbind() nulls the
 * fields so the holder no longer references the views, and it may run only once per binding
 * object.
 */
package ir.dorrora.sesoot.ui.bet.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentBetMainMenu$AdapterBetMainMenu$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentBetMainMenu.AdapterBetMainMenu.ViewHolderFilter target;

  @UiThread
  public FragmentBetMainMenu$AdapterBetMainMenu$ViewHolderFilter_ViewBinding(
      FragmentBetMainMenu.AdapterBetMainMenu.ViewHolderFilter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another class, and the
    // quoted field name appears in the message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearFilter, "field 'linearLayout'", LinearLayout.class);
    target.imgMenuIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgMenuIcon'", AppCompatImageView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvMenuItem, "field 'tvFilterName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBetMainMenu.AdapterBetMainMenu.ViewHolderFilter target = this.target;
    // Nulling target first is what makes a second unbind() call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.imgMenuIcon = null;
    target.tvFilterName = null;
  }
}
