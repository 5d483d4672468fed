package ir.dorrora.sesoot.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

/**
 * Binds the web page screen's views and its reload button. Subclasses without a binding of their
 * own (FragmentPlus724) are bound through this one.
 */
public class FragmentWebView_ViewBinding implements Unbinder {
  private FragmentWebView target;

  private View viewReload;

  @UiThread
  public FragmentWebView_ViewBinding(final FragmentWebView target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.webview_linear_load_error, "field 'linearNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.webview_button_reload, "method 'onReloadButtonClick'");
    // Kept so unbind can remove the listener that holds the fragment.
    viewReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.linearNoData = null;

    viewReload.setOnClickListener(null);
    viewReload = null;
  }
}
