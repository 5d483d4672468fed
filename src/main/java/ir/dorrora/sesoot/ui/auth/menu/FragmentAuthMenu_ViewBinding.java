/*
 * Connects the auth menu fragment's fields to views in its inflated layout. It routes taps on the
 * terms text and changes of the terms checkbox into the fragment's handler methods. Unbind
 * reverses all of this and may run only once.
 */
package ir.dorrora.sesoot.ui.auth.menu;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiCheckBox;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentAuthMenu_ViewBinding implements Unbinder {
  private FragmentAuthMenu target;

  private View viewAcceptTermsOfUse;

  private View viewAcceptTermsCheckBox;

  @UiThread
  public FragmentAuthMenu_ViewBinding(final FragmentAuthMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // checks the view's type before it is stored.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'imgBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAcceptTermsOfUse, "field 'tvAcceptTermOfUse' and method 'onClickAcceptTerms'");
    target.tvAcceptTermOfUse = Utils.castView(view, R.id.tvAcceptTermsOfUse, "field 'tvAcceptTermOfUse'", ParsiTextView.class);
    viewAcceptTermsOfUse = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap asks for
    // the terms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAcceptTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbAcceptTerms, "field 'cbAcceptTerms' and method 'onAcceptTermsOfUseCheckChanged'");
    target.cbAcceptTerms = Utils.castView(view, R.id.cbAcceptTerms, "field 'cbAcceptTerms'", ParsiCheckBox.class);
    viewAcceptTermsCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAcceptTermsOfUseCheckChanged(isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAuthMenu target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.tvAcceptTermOfUse = null;
    target.cbAcceptTerms = null;

    // Removing the listeners stops the views from calling back into a fragment that no longer owns
    // them.
    viewAcceptTermsOfUse.setOnClickListener(null);
    viewAcceptTermsOfUse = null;
    ((CompoundButton) viewAcceptTermsCheckBox).setOnCheckedChangeListener(null);
    viewAcceptTermsCheckBox = null;
  }
}
