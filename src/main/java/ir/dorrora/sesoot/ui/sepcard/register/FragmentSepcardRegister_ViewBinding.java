/*
 * Wires the register fragment's card field and image to their views and routes the register
 * button's clicks to onRegisterSepcardClick; unbind clears the fields and the button's listener.
 */
package ir.dorrora.sesoot.ui.sepcard.register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentSepcardRegister_ViewBinding implements Unbinder {
  private FragmentSepcardRegister target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View registerButton;

  @UiThread
  public FragmentSepcardRegister_ViewBinding(final FragmentSepcardRegister target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type, so a layout change shows up
    // at bind time.
    target.etSepcard = Utils.findRequiredViewAsType(source, R.id.etSepcard, "field 'etSepcard'", ParsiEditText.class);
    target.imgSepcard = Utils.findRequiredViewAsType(source, R.id.imgSecardIcon, "field 'imgSepcard'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterSepcard, "method 'onRegisterSepcardClick'");
    registerButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a quick
    // double tap calls onRegisterSepcardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterSepcardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSepcardRegister target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSepcard = null;
    target.imgSepcard = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbind.
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
