/*
 * Wires the menu fragment's bottom navigation field to its view and clears it again on unbind.
 */
package ir.dorrora.sesoot.ui.sepcard.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.dorrora.sesoot.R;

public class FragmentSepcardMenu_ViewBinding implements Unbinder {
  private FragmentSepcardMenu target;

  @UiThread
  public FragmentSepcardMenu_ViewBinding(FragmentSepcardMenu target, View source) {
    this.target = target;

    // Throws if the layout has no bottom_navigation view or it is not a BottomNavigationView.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSepcardMenu target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
  }
}
