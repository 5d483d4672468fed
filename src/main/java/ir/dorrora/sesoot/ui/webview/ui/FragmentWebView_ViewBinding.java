/*
 * Binds the webview field of a FragmentWebView to the view with id webview in the inflated layout,
 * failing if it is missing or not a WebView. unbind clears the field once, and a second call
 * throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.webview.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentWebView_ViewBinding implements Unbinder {
  private FragmentWebView target;

  @UiThread
  public FragmentWebView_ViewBinding(FragmentWebView target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
