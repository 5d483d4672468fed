/*
 * Connects a league-score row's layout to its view holder. The constructor looks up four views by
 * id and assigns them to the holder's fields, and unbind sets those fields back to null. Each
 * lookup is required and fails if the id is missing or the view has a different type.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguesummary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentLeagueScoreSummary$AdapterLeagueScore$ViewHolderLeagueScore_ViewBinding implements Unbinder {
  private FragmentLeagueScoreSummary.AdapterLeagueScore.ViewHolderLeagueScore target;

  @UiThread
  public FragmentLeagueScoreSummary$AdapterLeagueScore$ViewHolderLeagueScore_ViewBinding(FragmentLeagueScoreSummary.AdapterLeagueScore.ViewHolderLeagueScore target,
      View source) {
    this.target = target;

    target.tvLeagueName = Utils.findRequiredViewAsType(source, R.id.tvLeagueName, "field 'tvLeagueName'", ParsiAutoFitTextView.class);
    target.tvLeagueScore = Utils.findRequiredViewAsType(source, R.id.tvLeagueScore, "field 'tvLeagueScore'", ParsiTextView.class);
    // The field and id names differ here: relativeLayoutDetails comes from
    // relativeSeeScoreDetails, and linearScoreParent from cardviewLeagueScoreSummary.
    target.relativeLayoutDetails = Utils.findRequiredViewAsType(source, R.id.relativeSeeScoreDetails, "field 'relativeLayoutDetails'", RelativeLayout.class);
    target.linearScoreParent = Utils.findRequiredViewAsType(source, R.id.cardviewLeagueScoreSummary, "field 'linearScoreParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeagueScoreSummary.AdapterLeagueScore.ViewHolderLeagueScore target = this.target;
    // unbind may run only once per binding, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeagueName = null;
    target.tvLeagueScore = null;
    target.relativeLayoutDetails = null;
    target.linearScoreParent = null;
  }
}
