/*
 * Binds the single link text view of FragmentNewsDetail.AdapterNewsLink.ViewHolderLink and clears
 * it on unbind; a binding can be unbound once only.
 */
package ir.dorrora.sesoot.ui.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentNewsDetail$AdapterNewsLink$ViewHolderLink_ViewBinding implements Unbinder {
  private FragmentNewsDetail.AdapterNewsLink.ViewHolderLink target;

  @UiThread
  public FragmentNewsDetail$AdapterNewsLink$ViewHolderLink_ViewBinding(FragmentNewsDetail.AdapterNewsLink.ViewHolderLink target,
      View source) {
    this.target = target;

    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsDetail.AdapterNewsLink.ViewHolderLink target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
  }
}
