/*
 * Connects each view field of a game-row holder to the matching view in the row layout, and clears
 * those fields again. The constructor looks up every id in the given source view and stores the
 * typed result on the holder. unbind releases the holder and nulls the same eighteen fields, and
 * it may succeed only once per binding.
 */
package ir.dorrora.sesoot.ui.bet.contest.game;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentGames$AdapterGames$ViewHolderGame_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private FragmentGames.AdapterGames.ViewHolderGame target;

  /**
   * Must run on the UI thread. Each lookup throws an exception naming the field when the id is
   * missing from source or the view is not of the requested class. So the row layout must contain
   * all eighteen ids, each with the widget type asked for here.
   */
  @UiThread
  public FragmentGames$AdapterGames$ViewHolderGame_ViewBinding(
      FragmentGames.AdapterGames.ViewHolderGame target, View source) {
    this.target = target;

    // The quoted description is used only in the error message. It has no effect when the lookup
    // succeeds.
    target.tvGameDate = Utils.findRequiredViewAsType(source, R.id.tvGameDate, "field 'tvGameDate'", ParsiTextView.class);
    target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.tvGameTime, "field 'tvGameTime'", ParsiTextView.class);
    target.imgHomeTeam = Utils.findRequiredViewAsType(source, R.id.imgHomeTeam, "field 'imgHomeTeam'", AppCompatImageView.class);
    target.tvHomeTeamTitle = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamTitle, "field 'tvHomeTeamTitle'", ParsiAutoFitTextView.class);
    target.linearHomeTeam = Utils.findRequiredViewAsType(source, R.id.linearHomeTeam, "field 'linearHomeTeam'", LinearLayout.class);
    target.tvHomeScore = Utils.findRequiredViewAsType(source, R.id.tvHomeScore, "field 'tvHomeScore'", ParsiTextView.class);
    target.tvAwayScore = Utils.findRequiredViewAsType(source, R.id.tvAwayScore, "field 'tvAwayScore'", ParsiTextView.class);
    target.linearGameResult = Utils.findRequiredViewAsType(source, R.id.linearGameResult, "field 'linearGameResult'", LinearLayout.class);
    target.tvAwayTeamTitle = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamTitle, "field 'tvAwayTeamTitle'", ParsiAutoFitTextView.class);
    target.imgAwayTeam = Utils.findRequiredViewAsType(source, R.id.imgAwayTeam, "field 'imgAwayTeam'", AppCompatImageView.class);
    target.linearAwayTeam = Utils.findRequiredViewAsType(source, R.id.linearAwayTeam, "field 'linearAwayTeam'", LinearLayout.class);
    target.tvUserHomeScore = Utils.findRequiredViewAsType(source, R.id.tvUserHomeScore, "field 'tvUserHomeScore'", ParsiTextView.class);
    target.tvUserAwayScore = Utils.findRequiredViewAsType(source, R.id.tvUserAwayScore, "field 'tvUserAwayScore'", ParsiTextView.class);
    target.linearUserBet = Utils.findRequiredViewAsType(source, R.id.linearUserBet, "field 'linearUserBet'", LinearLayout.class);
    target.btnBet = Utils.findRequiredViewAsType(source, R.id.btnBet, "field 'btnBet'", ParsiButton.class);
    target.linearGameItem = Utils.findRequiredViewAsType(source, R.id.linearGameItem, "field 'linearGameItem'", LinearLayout.class);
    target.cardviewGame = Utils.findRequiredViewAsType(source, R.id.cardviewGame, "field 'cardviewGame'", CardView.class);
    target.linearGameItemParent = Utils.findRequiredViewAsType(source, R.id.linearGameItemParent, "field 'linearGameItemParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGames.AdapterGames.ViewHolderGame target = this.target;
    // A second call finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so this binding stops keeping the holder reachable
    // even if a later step fails.
    this.target = null;

    // Nulling the fields lets the row views be released while the holder object may still live on.
    // Any later read of these fields on the holder then sees null, so no bind code may run on this
    // holder after unbind.
    target.tvGameDate = null;
    target.tvGameTime = null;
    target.imgHomeTeam = null;
    target.tvHomeTeamTitle = null;
    target.linearHomeTeam = null;
    target.tvHomeScore = null;
    target.tvAwayScore = null;
    target.linearGameResult = null;
    target.tvAwayTeamTitle = null;
    target.imgAwayTeam = null;
    target.linearAwayTeam = null;
    target.tvUserHomeScore = null;
    target.tvUserAwayScore = null;
    target.linearUserBet = null;
    target.btnBet = null;
    target.linearGameItem = null;
    target.cardviewGame = null;
    target.linearGameItemParent = null;
  }
}
