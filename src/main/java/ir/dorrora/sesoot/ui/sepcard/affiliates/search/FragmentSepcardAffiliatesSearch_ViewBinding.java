/*
 * Binds the search screen's three input fields, search button and coordinator to its fields, and
 * routes taps on the fields and the button to the matching click methods. The four clickable views
 * are also kept here so unbind can remove their listeners after nulling the target's fields.
 * unbind may run only once per binding.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentSepcardAffiliatesSearch_ViewBinding implements Unbinder {
  private FragmentSepcardAffiliatesSearch target;

  /**
   * This view is kept only so unbind can still reach it after the target's fields are cleared.
   */
  private View viewEtCategory;

  private View viewEtProvince;

  private View viewEtCity;

  private View viewBtnSearch;

  @UiThread
  public FragmentSepcardAffiliatesSearch_ViewBinding(final FragmentSepcardAffiliatesSearch target,
      View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the same view both fills the field
    // and gets the listener. A missing id or a wrong type throws IllegalStateException naming the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.etCategory, "field 'etCategory' and method 'onCategoryClicked'");
    target.etCategory = Utils.castView(view, R.id.etCategory, "field 'etCategory'", ParsiEditText.class);
    viewEtCategory = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has handled it, so a quick double tap calls onCategoryClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.etProvince, "field 'etProvince' and method 'onProvinceClicked'");
    target.etProvince = Utils.castView(view, R.id.etProvince, "field 'etProvince'", ParsiEditText.class);
    viewEtProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProvinceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.etCity, "field 'etCity' and method 'onCityClicked'");
    target.etCity = Utils.castView(view, R.id.etCity, "field 'etCity'", ParsiEditText.class);
    viewEtCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onButtonSearchClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ParsiButton.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSearchClick();
      }
    });
    // The coordinator has no click method, so it is looked up with a type check in one call and is
    // not kept for unbind.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSepcardAffiliatesSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCategory = null;
    target.etProvince = null;
    target.etCity = null;
    target.btnSearch = null;
    target.coordinator = null;

    // Listeners are removed because each anonymous listener holds the target fragment. Leaving
    // them set would keep the fragment reachable from views that outlive the binding.
    viewEtCategory.setOnClickListener(null);
    viewEtCategory = null;
    viewEtProvince.setOnClickListener(null);
    viewEtProvince = null;
    viewEtCity.setOnClickListener(null);
    viewEtCity = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
