/*
 * Connects the lucky wheel layout to the fragment. The constructor finds the wheel, button, cursor
 * image and progress bar by id, stores them in the fragment's fields, and gives the button a
 * debounced listener that calls onLuckyButtonClick. unbind clears those fields and the listener,
 * and may run only once.
 */
package ir.dorrora.sesoot.ui.luckywheel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.luckywheel.LuckyWheelView;
import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;

public class FragmentLuckyWheel_ViewBinding implements Unbinder {
  private FragmentLuckyWheel target;

  /**
   * Kept so unbind can remove the button's listener.
   */
  private View viewLucky;

  @UiThread
  public FragmentLuckyWheel_ViewBinding(final FragmentLuckyWheel target, View source) {
    this.target = target;

    View view;
    target.luckyWheelView = Utils.findRequiredViewAsType(source, R.id.luckyWheelView, "field 'luckyWheelView'", LuckyWheelView.class);
    view = Utils.findRequiredView(source, R.id.btnLucky, "field 'btnLucky' and method 'onLuckyButtonClick'");
    target.btnLucky = Utils.castView(view, R.id.btnLucky, "field 'btnLucky'", ParsiButton.class);
    viewLucky = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLuckyButtonClick();
      }
    });
    target.cursorView = Utils.findRequiredViewAsType(source, R.id.cursorView, "field 'cursorView'", ImageView.class);
    target.pbLucky = Utils.findRequiredViewAsType(source, R.id.pbLucky, "field 'pbLucky'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLuckyWheel target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.luckyWheelView = null;
    target.btnLucky = null;
    target.cursorView = null;
    target.pbLucky = null;

    viewLucky.setOnClickListener(null);
    viewLucky = null;
  }
}
