/*
 * Fills the three view fields of a home-menu row holder from its inflated item view, and clears
 * them again on unbind. The constructor fails if any id is missing from the view or names a view
 * of another type. Unbind may run only once; a second call finds the target already cleared and
 * throws.
 */
package ir.dorrora.sesoot.ui.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentHomePage$AdapterHomePage$HomePageVH_ViewBinding implements Unbinder {
  private FragmentHomePage.AdapterHomePage.HomePageVH target;

  @UiThread
  public FragmentHomePage$AdapterHomePage$HomePageVH_ViewBinding(
      FragmentHomePage.AdapterHomePage.HomePageVH target, View source) {
    this.target = target;

    target.cardviewHomePage = Utils.findRequiredViewAsType(source, R.id.cardviewHomePage, "field 'cardviewHomePage'", CardView.class);
    target.imgHomeMenuItem = Utils.findRequiredViewAsType(source, R.id.imgHomeMenuItem, "field 'imgHomeMenuItem'", AppCompatImageView.class);
    target.tvHomeMenuItem = Utils.findRequiredViewAsType(source, R.id.tvHomeMenuItem, "field 'tvHomeMenuItem'", ParsiAutoFitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHomePage.AdapterHomePage.HomePageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.cardviewHomePage = null;
    target.imgHomeMenuItem = null;
    target.tvHomeMenuItem = null;
  }
}
