/*
 * Links a group row holder to its views. The constructor looks up the title text and the nested
 * member list by id in the row and stores them in the holder. unbind clears both fields so the
 * holder no longer points at the row views.
 */
package ir.dorrora.sesoot.ui.invitefriends.leaderboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentInviteLeaderboard$AdapterGroups$ViewHolderGroup_ViewBinding implements Unbinder {
  private FragmentInviteLeaderboard.AdapterGroups.ViewHolderGroup target;

  @UiThread
  public FragmentInviteLeaderboard$AdapterGroups$ViewHolderGroup_ViewBinding(FragmentInviteLeaderboard.AdapterGroups.ViewHolderGroup target,
      View source) {
    this.target = target;

    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'tvGroupTitle'", ParsiTextView.class);
    target.recyclerviewInvites = Utils.findRequiredViewAsType(source, R.id.recyclerviewInvites, "field 'recyclerviewInvites'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInviteLeaderboard.AdapterGroups.ViewHolderGroup target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTitle = null;
    target.recyclerviewInvites = null;
  }
}
