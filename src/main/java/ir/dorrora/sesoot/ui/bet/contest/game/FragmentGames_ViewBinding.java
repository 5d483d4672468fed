/*
 * Binds the games fragment's five view fields to its layout and sends clicks on the get-games
 * button to onGetGamesClick. unbind reverses both, and it may succeed only once.
 */
package ir.dorrora.sesoot.ui.bet.contest.game;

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

public class FragmentGames_ViewBinding implements Unbinder {
  private FragmentGames target;

  /**
   * Kept apart from the field so unbind can still remove the click listener after target's fields
   * are nulled.
   */
  private View viewGetGames;

  @UiThread
  public FragmentGames_ViewBinding(final FragmentGames target, View source) {
    this.target = target;

    View view;
    target.recyclerViewGames = Utils.findRequiredViewAsType(source, R.id.recyclerViewGames, "field 'recyclerViewGames'", GridRecyclerView.class);
    // Looked up without a type first, because the same view serves both as a field and as a click
    // source. castView then checks that it is a ParsiButton.
    view = Utils.findRequiredView(source, R.id.btnGetGames, "field 'btnGetGames' and method 'onGetGamesClick'");
    target.btnGetGames = Utils.castView(view, R.id.btnGetGames, "field 'btnGetGames'", ParsiButton.class);
    viewGetGames = view;
    // The debouncing listener ignores extra clicks that arrive right after a handled one, so a
    // quick double tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetGamesClick();
      }
    });
    target.linearNoGame = Utils.findRequiredViewAsType(source, R.id.linearNoGame, "field 'linearNoGame'", LinearLayout.class);
    target.swipeRefreshLayoutGames = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutGames, "field 'swipeRefreshLayoutGames'", SwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGames target = this.target;
    // Throws on a second call, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGames = null;
    target.btnGetGames = null;
    target.linearNoGame = null;
    target.swipeRefreshLayoutGames = null;
    target.coordinatorLayout = null;

    // Removing the listener stops the button from calling into a fragment whose view fields are
    // already null.
    viewGetGames.setOnClickListener(null);
    viewGetGames = null;
  }
}
