/*
 * Binds FragmentLeagues's five view fields to views in the fragment's root by id, and wires
 * btnGetLeagues to onReloadLeaguesClick. unbind clears the fields and the click listener and may
 * run only once.
 */
package ir.dorrora.sesoot.ui.bet.contest.leagues;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentLeagues_ViewBinding implements Unbinder {
  private FragmentLeagues target;

  /**
   * Kept apart from the target's field because unbind nulls that field but still has to remove the
   * click listener.
   */
  private View btnGetLeaguesView;

  @UiThread
  public FragmentLeagues_ViewBinding(final FragmentLeagues target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerViewLeagues = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeagues, "field 'recyclerViewLeagues'", GridRecyclerView.class);
    // The button is looked up once and used both as a field and as the click source; the message
    // names both uses.
    view = Utils.findRequiredView(source, R.id.btnGetLeagues, "field 'btnGetLeagues' and method 'onReloadLeaguesClick'");
    target.btnGetLeagues = Utils.castView(view, R.id.btnGetLeagues, "field 'btnGetLeagues'", ParsiButton.class);
    btnGetLeaguesView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap reloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReloadLeaguesClick();
      }
    });
    target.linearNoLeague = Utils.findRequiredViewAsType(source, R.id.linearNoLeague, "field 'linearNoLeague'", LinearLayout.class);
    target.swipeRefreshLayoutLeagues = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutLeagues, "field 'swipeRefreshLayoutLeagues'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeagues target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.recyclerViewLeagues = null;
    target.btnGetLeagues = null;
    target.linearNoLeague = null;
    target.swipeRefreshLayoutLeagues = null;

    // Removing the listener stops the button from holding a reference to the fragment.
    btnGetLeaguesView.setOnClickListener(null);
    btnGetLeaguesView = null;
  }
}
