/*
 * Binds a filter row's card and name text into a ViewHolderFilter, and releases them on unbind. It
 * follows the same lookup-then-null pattern as the package row binding. A second unbind throws,
 * because target is already null by then.
 */
package ir.dorrora.sesoot.ui.mciinternet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMciInternet$AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentMciInternet.AdapterSearchFilter.ViewHolderFilter target;

  @UiThread
  public FragmentMciInternet$AdapterSearchFilter$ViewHolderFilter_ViewBinding(FragmentMciInternet.AdapterSearchFilter.ViewHolderFilter target,
      View source) {
    this.target = target;

    // The card with id cardViewFilter lands in frameFilter, which the adapter uses for the row's
    // background and its click handling.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMciInternet.AdapterSearchFilter.ViewHolderFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFilter = null;
    target.tvFilterName = null;
  }
}
