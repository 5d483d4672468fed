/*
 * Finds the required RecyclerView with id recyclerViewItems in the inflated layout and assigns it
 * to the fragment's field. unbind clears that field and throws IllegalStateException if the
 * binding was already cleared.
 */
package ir.dorrora.sesoot.ui.shortcuts.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentAddItem_ViewBinding implements Unbinder {
  private FragmentAddItem target;

  @UiThread
  public FragmentAddItem_ViewBinding(FragmentAddItem target, View source) {
    this.target = target;

    // Fails with the field name in its message if the layout lacks this view.
    target.recyclerViewItems = Utils.findRequiredViewAsType(source, R.id.recyclerViewItems, "field 'recyclerViewItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewItems = null;
  }
}
