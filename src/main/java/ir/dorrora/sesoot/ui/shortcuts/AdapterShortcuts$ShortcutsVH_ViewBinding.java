/*
 * Binds the filled shortcut holder's card, icon and title fields to views of its row, pairing each
 * field with an id of the same name, and nulls them again in unbind.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class AdapterShortcuts$ShortcutsVH_ViewBinding implements Unbinder {
  private AdapterShortcuts.ShortcutsVH target;

  @UiThread
  public AdapterShortcuts$ShortcutsVH_ViewBinding(AdapterShortcuts.ShortcutsVH target,
      View source) {
    this.target = target;

    // Each lookup searches the source view, which is the holder's itemView passed in through
    // ButterKnife.bind.
    target.cardviewFill = Utils.findRequiredViewAsType(source, R.id.cardviewFill, "field 'cardviewFill'", CardView.class);
    target.imgMyAppItem = Utils.findRequiredViewAsType(source, R.id.imgMyAppItem, "field 'imgMyAppItem'", AppCompatImageView.class);
    target.tvMyAppItem = Utils.findRequiredViewAsType(source, R.id.tvMyAppItem, "field 'tvMyAppItem'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShortcuts.ShortcutsVH target = this.target;
    // A cleared target marks a finished binding, so a second unbind call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardviewFill = null;
    target.imgMyAppItem = null;
    target.tvMyAppItem = null;
  }
}
