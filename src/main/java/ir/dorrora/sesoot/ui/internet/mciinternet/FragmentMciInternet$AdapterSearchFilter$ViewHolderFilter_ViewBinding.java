/*
 * Links a filter chip holder to its card and label views inside a row, and clears those links
 * again in unbind.
 */
package ir.dorrora.sesoot.ui.internet.mciinternet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentMciInternet$AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentMciInternet.AdapterSearchFilter.ViewHolderFilter target;

  @UiThread
  public FragmentMciInternet$AdapterSearchFilter$ViewHolderFilter_ViewBinding(FragmentMciInternet.AdapterSearchFilter.ViewHolderFilter target,
      View source) {
    this.target = target;

    // frameFilter takes the CardView with id cardViewFilter. A missing or wrongly typed view makes
    // the lookup fail.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMciInternet.AdapterSearchFilter.ViewHolderFilter target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFilter = null;
    target.tvFilterName = null;
  }
}
