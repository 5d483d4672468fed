/*
 * Binds the rate-app dialog's star row to its field and hooks its three buttons to the matching
 * fragment methods. The constructor keeps each button view so that unbind can remove its listener.
 * unbind clears the field, the listeners and the kept views, and throws IllegalStateException on a
 * second call.
 */
package ir.dorrora.sesoot.ui.rateapp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentRateApp_ViewBinding implements Unbinder {
  private FragmentRateApp target;

  private View btnOkView;

  private View btnRemindLaterView;

  private View btnNeverAskView;

  @UiThread
  public FragmentRateApp_ViewBinding(final FragmentRateApp target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time when the id is absent from the layout. The description string
    // names the field or method in that failure message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearStars, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onButtonOkClick'");
    btnOkView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already passed
    // on, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemindLater, "method 'onButtonRemindLaterClick'");
    btnRemindLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonRemindLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNeverAsk, "method 'onNeverAskClick'");
    btnNeverAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeverAskClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRateApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;

    // Removing the listeners stops the buttons from calling back into the fragment after unbind.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnRemindLaterView.setOnClickListener(null);
    btnRemindLaterView = null;
    btnNeverAskView.setOnClickListener(null);
    btnNeverAskView = null;
  }
}
