/*
 * Binds the single link text view of a ViewHolderLink and clears it again. A second unbind throws
 * because the target is already cleared.
 */
package ir.dorrora.sesoot.ui.bet.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentBetNewsDetails$AdapterNewsLink$ViewHolderLink_ViewBinding implements Unbinder {
  private FragmentBetNewsDetails.AdapterNewsLink.ViewHolderLink target;

  @UiThread
  public FragmentBetNewsDetails$AdapterNewsLink$ViewHolderLink_ViewBinding(FragmentBetNewsDetails.AdapterNewsLink.ViewHolderLink target,
      View source) {
    this.target = target;

    // Fails with an exception if the link row layout lacks a tvLink view of this type.
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBetNewsDetails.AdapterNewsLink.ViewHolderLink target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
  }
}
