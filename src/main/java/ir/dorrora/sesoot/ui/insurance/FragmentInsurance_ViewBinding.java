/*
 * Fills FragmentInsurance's webview field from the view with id webview, and throws
 * IllegalStateException when that view is missing or is not a WebView.
 */
package ir.dorrora.sesoot.ui.insurance;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

/**
 * Binds the insurance screen's web view from the shared web page layout.
 */
public class FragmentInsurance_ViewBinding implements Unbinder {
  private FragmentInsurance target;

  @UiThread
  public FragmentInsurance_ViewBinding(FragmentInsurance target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInsurance target = this.target;
    // A second unbind throws here, and the first clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
