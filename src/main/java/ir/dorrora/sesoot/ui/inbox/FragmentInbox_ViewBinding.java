/*
 * Connects the inbox fragment to its layout: the constructor looks up the message list and the
 * empty-state label by id in the given root view and stores them in the fragment's fields, and
 * unbind clears them. A second unbind throws IllegalStateException because the target is cleared
 * on the first call.
 */
package ir.dorrora.sesoot.ui.inbox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentInbox_ViewBinding implements Unbinder {
  private FragmentInbox target;

  @UiThread
  public FragmentInbox_ViewBinding(FragmentInbox target, View source) {
    this.target = target;

    target.recyclerViewInbox = Utils.findRequiredViewAsType(source, R.id.recyclerviewInboxMessage, "field 'recyclerViewInbox'", RecyclerView.class);
    target.tvNoItem = Utils.findRequiredViewAsType(source, R.id.inbox_tv_no_item, "field 'tvNoItem'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInbox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInbox = null;
    target.tvNoItem = null;
  }
}
