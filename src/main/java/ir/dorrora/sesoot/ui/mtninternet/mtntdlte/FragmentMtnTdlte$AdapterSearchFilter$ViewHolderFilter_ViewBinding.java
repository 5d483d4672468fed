/*
 * Binds the card and the name label of one search-filter row onto a ViewHolderFilter, and nulls
 * both fields on unbind. A lookup fails when a view id is missing or its type differs from the
 * declared class.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtntdlte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMtnTdlte$AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter target;

  @UiThread
  public FragmentMtnTdlte$AdapterSearchFilter$ViewHolderFilter_ViewBinding(FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter target,
      View source) {
    this.target = target;

    // The card with id cardViewFilter goes into the field frameFilter; the adapter sets its
    // background and click listener through that field.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind throws at the check above.
    this.target = null;

    target.frameFilter = null;
    target.tvFilterName = null;
  }
}
