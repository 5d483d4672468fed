/*
 * Links the leaderboard fragment's annotated fields to its views. The constructor finds the
 * container, the total score text, the group list and the swipe refresh layout by id and stores
 * them on the fragment. unbind sets all four back to null.
 */
package ir.dorrora.sesoot.ui.invitefriends.leaderboard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentInviteLeaderboard_ViewBinding implements Unbinder {
  private FragmentInviteLeaderboard target;

  @UiThread
  public FragmentInviteLeaderboard_ViewBinding(FragmentInviteLeaderboard target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or its
    // view is of another type.
    target.linearLeaderboard = Utils.findRequiredViewAsType(source, R.id.linearInviteLeaderboard, "field 'linearLeaderboard'", LinearLayout.class);
    target.tvTotalScores = Utils.findRequiredViewAsType(source, R.id.tvTotalScores, "field 'tvTotalScores'", ParsiTextView.class);
    target.recyclerviewInvites = Utils.findRequiredViewAsType(source, R.id.recyclerviewInvites, "field 'recyclerviewInvites'", GridRecyclerView.class);
    target.swipeRefreshLeaderboard = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLeaderboard, "field 'swipeRefreshLeaderboard'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInviteLeaderboard target = this.target;
    // After the first unbind, target is null, so any later call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLeaderboard = null;
    target.tvTotalScores = null;
    target.recyclerviewInvites = null;
    target.swipeRefreshLeaderboard = null;
  }
}
