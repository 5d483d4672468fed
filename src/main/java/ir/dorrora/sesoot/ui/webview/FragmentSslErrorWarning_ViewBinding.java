/*
 * Connects the warning dialog's inflated layout to its field and click methods. The constructor
 * finds the description view and both buttons in the source view and wires each button to the
 * matching handler. unbind reverses that wiring and may run only once, since a second call throws.
 */
package ir.dorrora.sesoot.ui.webview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentSslErrorWarning_ViewBinding implements Unbinder {
  private FragmentSslErrorWarning target;

  /**
   * Button views are kept so unbind can detach their listeners.
   */
  private View btnOkView;

  private View btnCancelView;

  @UiThread
  public FragmentSslErrorWarning_ViewBinding(final FragmentSslErrorWarning target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is of another type, so the
    // layout must hold tvDesc as a ParsiTextView.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ParsiTextView.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onOkClick'");
    btnOkView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not invoke onOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSslErrorWarning target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call reach the exception above.
    this.target = null;

    target.tvDesc = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
