/*
 * Links a member row holder to its views. The constructor finds the name and status text views by
 * id and stores them in the holder, and unbind clears both fields again.
 */
package ir.dorrora.sesoot.ui.invitefriends.leaderboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentInviteLeaderboard$AdapterMembers$ViewHolderMember_ViewBinding implements Unbinder {
  private FragmentInviteLeaderboard.AdapterMembers.ViewHolderMember target;

  @UiThread
  public FragmentInviteLeaderboard$AdapterMembers$ViewHolderMember_ViewBinding(FragmentInviteLeaderboard.AdapterMembers.ViewHolderMember target,
      View source) {
    this.target = target;

    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", ParsiTextView.class);
    // The holder field tvStatus is bound to the view with id tvMemberStatus, so the field name and
    // the id differ.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvMemberStatus, "field 'tvStatus'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInviteLeaderboard.AdapterMembers.ViewHolderMember target = this.target;
    // Throws on a second unbind because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberName = null;
    target.tvStatus = null;
  }
}
