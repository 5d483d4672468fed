/*
 * Binds the card and name text of one filter row holder to its fields by id, and clears both
 * fields on unbind, which may run only once.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtn3g4g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentMtn3G4G$AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder {
  private FragmentMtn3G4G.AdapterSearchFilter.ViewHolderFilter target;

  @UiThread
  public FragmentMtn3G4G$AdapterSearchFilter$ViewHolderFilter_ViewBinding(FragmentMtn3G4G.AdapterSearchFilter.ViewHolderFilter target, View source) {
    this.target = target;

    // The card with id cardViewFilter becomes frameFilter, whose background and click listener the
    // filter adapter sets for each row.
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtn3G4G.AdapterSearchFilter.ViewHolderFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.frameFilter = null;
    target.tvFilterName = null;
  }
}
