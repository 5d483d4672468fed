/*
 * Binds one week row of the league score list. The constructor fills the holder's three text
 * fields and its details container from the row's view, and unbind nulls them again. No click
 * listeners are attached here; the adapter sets the row's click handling. The holder reference is
 * dropped on unbind, so a second call throws.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguedetails;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentLeagueDetailScores$AdapterLeagueDetails$ViewHolderLeagueDetails_ViewBinding implements Unbinder {
  private FragmentLeagueDetailScores.AdapterLeagueDetails.ViewHolderLeagueDetails target;

  @UiThread
  public FragmentLeagueDetailScores$AdapterLeagueDetails$ViewHolderLeagueDetails_ViewBinding(FragmentLeagueDetailScores.AdapterLeagueDetails.ViewHolderLeagueDetails target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, with the field named in the message.
    target.tvWeekTitle = Utils.findRequiredViewAsType(source, R.id.tvWeekTitle, "field 'tvWeekTitle'", ParsiTextView.class);
    target.tvWeekDesc = Utils.findRequiredViewAsType(source, R.id.tvWeekDesc, "field 'tvWeekDesc'", ParsiTextView.class);
    target.tvWeekScore = Utils.findRequiredViewAsType(source, R.id.tvWeekScore, "field 'tvWeekScore'", ParsiTextView.class);
    target.relativeLayoutDetails = Utils.findRequiredViewAsType(source, R.id.relativeSeeScoreDetails, "field 'relativeLayoutDetails'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeagueDetailScores.AdapterLeagueDetails.ViewHolderLeagueDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekTitle = null;
    target.tvWeekDesc = null;
    target.tvWeekScore = null;
    target.relativeLayoutDetails = null;
  }
}
