/*
 * Connects one filter item row to its view holder. The constructor finds the card and its label by
 * id and stores them in the holder, and unbind clears both. Like the package row binding, it keeps
 * its target only until a single unbind call.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtn3g4g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentMtn3G4G$AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentMtn3G4G.AdapterSearchFilter.ViewHolderFilter target;

  @UiThread
  public FragmentMtn3G4G$AdapterSearchFilter$ViewHolderFilter_ViewBinding(
      FragmentMtn3G4G.AdapterSearchFilter.ViewHolderFilter target, View source) {
    this.target = target;

    // The id cardViewFilter is bound to the field frameFilter. A missing view, or one that is not
    // a CardView, makes the lookup throw.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtn3G4G.AdapterSearchFilter.ViewHolderFilter target = this.target;
    // Calling unbind twice throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFilter = null;
    target.tvFilterName = null;
  }
}
