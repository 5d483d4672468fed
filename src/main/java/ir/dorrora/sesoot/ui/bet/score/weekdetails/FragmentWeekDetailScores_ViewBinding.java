/*
 * Copies the six dialog views out of the inflated layout into the fragment's fields, and nulls
 * them on unbind so the fragment holds no references to a destroyed view. A missing id or a
 * wrongly typed view makes construction throw with the field named. unbind may run only once.
 */
package ir.dorrora.sesoot.ui.bet.score.weekdetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentWeekDetailScores_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null on unbind so that a second call is caught.
   */
  private FragmentWeekDetailScores target;

  @UiThread
  public FragmentWeekDetailScores_ViewBinding(FragmentWeekDetailScores target, View source) {
    this.target = target;

    target.tvLeagueWeekName = Utils.findRequiredViewAsType(source, R.id.tvLeagueWeekName, "field 'tvLeagueWeekName'", ParsiTextView.class);
    target.tvWeekScore = Utils.findRequiredViewAsType(source, R.id.tvWeekScore, "field 'tvWeekScore'", ParsiTextView.class);
    target.cardviewScores = Utils.findRequiredViewAsType(source, R.id.cardviewScores, "field 'cardviewScores'", CardView.class);
    target.tvGameDetailScoreTitle = Utils.findRequiredViewAsType(source, R.id.tvGameDetailScoreTitle, "field 'tvGameDetailScoreTitle'", ParsiTextView.class);
    target.recyclerViewWeekScores = Utils.findRequiredViewAsType(source, R.id.recyclerViewWeekScores, "field 'recyclerViewWeekScores'", RecyclerView.class);
    // The field name coordinatorLayout and the id coordinator differ. The quoted name is the
    // field's, for the error message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWeekDetailScores target = this.target;
    // Throws on a repeated unbind. The target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeagueWeekName = null;
    target.tvWeekScore = null;
    target.cardviewScores = null;
    target.tvGameDetailScoreTitle = null;
    target.recyclerViewWeekScores = null;
    target.coordinatorLayout = null;
  }
}
