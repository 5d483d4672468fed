/*
 * Finds the fragment's grid under its id and stores it in recyclerViewCharacters, clearing it
 * again on unbind.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentParsiCodesList_ViewBinding implements Unbinder {
  private FragmentParsiCodesList target;

  @UiThread
  public FragmentParsiCodesList_ViewBinding(FragmentParsiCodesList target, View source) {
    this.target = target;

    // Fails if the given root holds no GridRecyclerView with this id, so the fragment layout must
    // provide one.
    target.recyclerViewCharacters = Utils.findRequiredViewAsType(source, R.id.recyclerViewCharacters, "field 'recyclerViewCharacters'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentParsiCodesList target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCharacters = null;
  }
}
