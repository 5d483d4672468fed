/*
 * Wires the empty-slot holder's card, image and text fields to views in its row and clears them
 * again. ButterKnife.bind in ShortcutsEmptyVH finds this class from the holder's class name, so
 * the constructor runs once per holder. unbind then drops the references and may be called only
 * once.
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

public class AdapterShortcuts$ShortcutsEmptyVH_ViewBinding implements Unbinder {
  private AdapterShortcuts.ShortcutsEmptyVH target;

  @UiThread
  public AdapterShortcuts$ShortcutsEmptyVH_ViewBinding(
      AdapterShortcuts.ShortcutsEmptyVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is missing
    // from the row or the view is of another type.
    target.cardViewEmpty = Utils.findRequiredViewAsType(source, R.id.cardviewEmpty, "field 'cardViewEmpty'", CardView.class);
    target.imgEmptyItem = Utils.findRequiredViewAsType(source, R.id.imgEmptyItem, "field 'imgEmptyItem'", AppCompatImageView.class);
    target.tvEmptyItem = Utils.findRequiredViewAsType(source, R.id.tvEmptyItem, "field 'tvEmptyItem'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShortcuts.ShortcutsEmptyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewEmpty = null;
    target.imgEmptyItem = null;
    target.tvEmptyItem = null;
  }
}
