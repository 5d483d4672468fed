/*
 * Binds the six score text views of one week-detail list row to the holder's fields by looking up
 * each id in the row view, and sets them back to null on unbind. The constructor has to run before
 * the holder's fields are read. unbind works only once, because a second call finds no target and
 * throws.
 */
package ir.dorrora.sesoot.ui.bet.score.weekdetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentWeekDetailScores$AdapterWeekDetailScores$ViewHolderWeekDetailScore_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private FragmentWeekDetailScores.AdapterWeekDetailScores.ViewHolderWeekDetailScore target;

  @UiThread
  public FragmentWeekDetailScores$AdapterWeekDetailScores$ViewHolderWeekDetailScore_ViewBinding(
      FragmentWeekDetailScores.AdapterWeekDetailScores.ViewHolderWeekDetailScore target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing from the
    // row or the view there is not a ParsiTextView.
    target.tvGameTitle = Utils.findRequiredViewAsType(source, R.id.tvGameTitle, "field 'tvGameTitle'", ParsiTextView.class);
    target.tvHomeScore = Utils.findRequiredViewAsType(source, R.id.tvHomeScore, "field 'tvHomeScore'", ParsiTextView.class);
    target.tvAwayScore = Utils.findRequiredViewAsType(source, R.id.tvAwayScore, "field 'tvAwayScore'", ParsiTextView.class);
    target.tvUserHomeScore = Utils.findRequiredViewAsType(source, R.id.tvUserHomeScore, "field 'tvUserHomeScore'", ParsiTextView.class);
    target.tvUserAwayScore = Utils.findRequiredViewAsType(source, R.id.tvUserAwayScore, "field 'tvUserAwayScore'", ParsiTextView.class);
    target.tvUserGameScore = Utils.findRequiredViewAsType(source, R.id.tvUserGameScore, "field 'tvUserGameScore'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWeekDetailScores.AdapterWeekDetailScores.ViewHolderWeekDetailScore target = this.target;
    // Guards against clearing twice. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameTitle = null;
    target.tvHomeScore = null;
    target.tvAwayScore = null;
    target.tvUserHomeScore = null;
    target.tvUserAwayScore = null;
    target.tvUserGameScore = null;
  }
}
