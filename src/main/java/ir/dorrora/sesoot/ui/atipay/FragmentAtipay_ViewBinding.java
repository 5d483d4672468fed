/*
 * Binds FragmentAtipay's confirm button with ButterKnife. It stores the button in the fragment's
 * btnConfirm field and routes debounced clicks to onClickConfirm. unbind clears the field and the
 * listener and may run only once.
 */
package ir.dorrora.sesoot.ui.atipay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;

public class FragmentAtipay_ViewBinding implements Unbinder {
  private FragmentAtipay target;

  private View viewConfirm;

  @UiThread
  public FragmentAtipay_ViewBinding(final FragmentAtipay target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", ParsiButton.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAtipay target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
