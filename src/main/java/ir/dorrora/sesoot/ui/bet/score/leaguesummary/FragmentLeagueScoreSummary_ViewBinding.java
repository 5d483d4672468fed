/*
 * Connects the league-list layout to the fragment. The constructor looks up five views by id,
 * assigns them to the fragment's fields and wires the reload button to onReloadLeaguesClick.
 * unbind clears those fields and removes the button's listener. The button is also kept in its own
 * field, because unbind still has to reach it after the target reference has been cleared.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguesummary;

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

public class FragmentLeagueScoreSummary_ViewBinding implements Unbinder {
  private FragmentLeagueScoreSummary target;

  private View reloadButtonView;

  @UiThread
  public FragmentLeagueScoreSummary_ViewBinding(final FragmentLeagueScoreSummary target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerViewLeagues = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeagues, "field 'recyclerViewLeagues'", GridRecyclerView.class);
    // The button is looked up once as a plain View. That single object is then cast for the field,
    // remembered for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.btnGetLeagues, "field 'btnGetLeagues' and method 'onReloadLeaguesClick'");
    target.btnGetLeagues = Utils.castView(view, R.id.btnGetLeagues, "field 'btnGetLeagues'", ParsiButton.class);
    reloadButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick burst of taps triggers onReloadLeaguesClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadLeaguesClick();
      }
    });
    target.linearNoLeague = Utils.findRequiredViewAsType(source, R.id.linearNoLeague, "field 'linearNoLeague'", LinearLayout.class);
    target.swipeRefreshLayoutLeagues = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutLeagues, "field 'swipeRefreshLayoutLeagues'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeagueScoreSummary target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.recyclerViewLeagues = null;
    target.btnGetLeagues = null;
    target.linearNoLeague = null;
    target.swipeRefreshLayoutLeagues = null;

    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
