/*
 * Binds the fragment's two lists, the shortcut grid and the last-transaction list, to views found
 * by id in the source view, and nulls them in unbind. Both lookups are required, so the source
 * layout must hold both ids, as a GridRecyclerView and a RecyclerView.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentShortcuts_ViewBinding implements Unbinder {
  private FragmentShortcuts target;

  @UiThread
  public FragmentShortcuts_ViewBinding(FragmentShortcuts target, View source) {
    this.target = target;

    target.recyclerviewMyApp = Utils.findRequiredViewAsType(source, R.id.recyclerviewMyApp, "field 'recyclerviewMyApp'", GridRecyclerView.class);
    target.recyclerViewLast = Utils.findRequiredViewAsType(source, R.id.recyclerviewLastTransactions, "field 'recyclerViewLast'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShortcuts target = this.target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMyApp = null;
    target.recyclerViewLast = null;
  }
}
