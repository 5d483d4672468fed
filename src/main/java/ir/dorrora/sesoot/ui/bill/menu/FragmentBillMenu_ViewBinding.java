/*
 * Binds FragmentBillMenu's four views: the constructor finds each one by id in the given root view
 * and assigns it to the fragment's field, and unbind sets those fields back to null.
 */
package ir.dorrora.sesoot.ui.bill.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;

public class FragmentBillMenu_ViewBinding implements Unbinder {
  private FragmentBillMenu target;

  @UiThread
  public FragmentBillMenu_ViewBinding(FragmentBillMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // type; the quoted text names the field in that error.
    target.tablayoutBillmenu = Utils.findRequiredViewAsType(source, R.id.tablayout_billmenu, "field 'tablayoutBillmenu'", TabLayout.class);
    target.appbarBillmenu = Utils.findRequiredViewAsType(source, R.id.appbar_billmenu, "field 'appbarBillmenu'", AppBarLayout.class);
    target.viewpagerBillmenu = Utils.findRequiredViewAsType(source, R.id.viewpager_billmenu, "field 'viewpagerBillmenu'", PidgetsViewPager.class);
    target.coordinatorMtnInternet = Utils.findRequiredViewAsType(source, R.id.coordinatorMtnInternet, "field 'coordinatorMtnInternet'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBillMenu target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutBillmenu = null;
    target.appbarBillmenu = null;
    target.viewpagerBillmenu = null;
    target.coordinatorMtnInternet = null;
  }
}
