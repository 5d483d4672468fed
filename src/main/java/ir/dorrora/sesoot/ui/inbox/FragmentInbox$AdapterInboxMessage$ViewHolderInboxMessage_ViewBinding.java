/*
 * Connects an inbox row's view holder to its layout: the constructor looks up five views by id in
 * the row view and assigns them to the holder's fields, and unbind clears those fields again.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, naming the field in
 * the message.
 */
package ir.dorrora.sesoot.ui.inbox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentInbox$AdapterInboxMessage$ViewHolderInboxMessage_ViewBinding implements Unbinder {
  private FragmentInbox.AdapterInboxMessage.ViewHolderInboxMessage target;

  @UiThread
  public FragmentInbox$AdapterInboxMessage$ViewHolderInboxMessage_ViewBinding(
      FragmentInbox.AdapterInboxMessage.ViewHolderInboxMessage target, View source) {
    // The holder is kept so unbind can clear the same fields later.
    this.target = target;

    target.cardViewInboxMessage = Utils.findRequiredViewAsType(source, R.id.cardviewInboxMessages, "field 'cardViewInboxMessage'", CardView.class);
    target.tvInboxTitle = Utils.findRequiredViewAsType(source, R.id.tvInboxTitle, "field 'tvInboxTitle'", ParsiTextView.class);
    target.tvInboxDesc = Utils.findRequiredViewAsType(source, R.id.tvInboxDesc, "field 'tvInboxDesc'", ParsiTextView.class);
    target.tvInboxDate = Utils.findRequiredViewAsType(source, R.id.tvInboxDate, "field 'tvInboxDate'", ParsiTextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDeleteInbox, "field 'imgDelete'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInbox.AdapterInboxMessage.ViewHolderInboxMessage target = this.target;
    // unbind works once: the target is cleared first, so a second call throws
    // IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewInboxMessage = null;
    target.tvInboxTitle = null;
    target.tvInboxDesc = null;
    target.tvInboxDate = null;
    target.imgDelete = null;
  }
}
