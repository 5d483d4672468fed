/*
 * Fills the league score fragment's seven view fields from its inflated layout in the constructor
 * and clears them in unbind. Each lookup is required, so an id missing from the layout, or one
 * bound to another view type, fails at bind time with the field named. No click listeners are
 * installed, so unbind only nulls fields. The target is dropped first, and a second unbind throws.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguedetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentLeagueDetailScores_ViewBinding implements Unbinder {
  private FragmentLeagueDetailScores target;

  @UiThread
  public FragmentLeagueDetailScores_ViewBinding(FragmentLeagueDetailScores target, View source) {
    this.target = target;

    // Only the layout ids matter here. R.id.tvLeagueName fills tvLeagueTitle and
    // R.id.tvWeekScoreDetailsTitle fills tvDetailsTitle, so field names and ids do not always
    // match.
    target.swipeRefreshLayoutLeagueDetails = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutLeagueDetails, "field 'swipeRefreshLayoutLeagueDetails'", SwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.cardViewScores = Utils.findRequiredViewAsType(source, R.id.cardviewScores, "field 'cardViewScores'", CardView.class);
    target.tvLeagueTitle = Utils.findRequiredViewAsType(source, R.id.tvLeagueName, "field 'tvLeagueTitle'", ParsiTextView.class);
    target.tvLeagueScore = Utils.findRequiredViewAsType(source, R.id.tvLeagueScore, "field 'tvLeagueScore'", ParsiTextView.class);
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tvWeekScoreDetailsTitle, "field 'tvDetailsTitle'", ParsiTextView.class);
    target.recyclerViewLeagueScores = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeagueScores, "field 'recyclerViewLeagueScores'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeagueDetailScores target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayoutLeagueDetails = null;
    target.coordinatorLayout = null;
    target.cardViewScores = null;
    target.tvLeagueTitle = null;
    target.tvLeagueScore = null;
    target.tvDetailsTitle = null;
    target.recyclerViewLeagueScores = null;
  }
}
