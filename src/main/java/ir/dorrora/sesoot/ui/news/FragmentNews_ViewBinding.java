/*
 * Connects FragmentNews's list, retry button, empty-state layout and swipe-refresh view to its
 * layout and sends retry taps to onRetryGetNewsClick. Every lookup throws when its id is missing
 * or of another type. unbind nulls the fields and detaches the retry listener, and throws if
 * called twice.
 */
package ir.dorrora.sesoot.ui.news;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentNews_ViewBinding implements Unbinder {
  private FragmentNews target;

  /**
   * Held so unbind can remove the retry listener after btnGetNews is nulled.
   */
  private View viewGetNews;

  @UiThread
  public FragmentNews_ViewBinding(final FragmentNews target, View source) {
    this.target = target;

    View view;
    target.recyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recyclerViewNews, "field 'recyclerViewNews'", GridRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnGetNews, "field 'btnGetNews' and method 'onRetryGetNewsClick'");
    target.btnGetNews = Utils.castView(view, R.id.btnGetNews, "field 'btnGetNews'", ParsiButton.class);
    viewGetNews = view;
    // Debounced so rapid taps on the retry button ask for the news only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryGetNewsClick();
      }
    });
    target.linearNoNews = Utils.findRequiredViewAsType(source, R.id.linearNoNews, "field 'linearNoNews'", LinearLayout.class);
    target.swipeRefreshLayoutNews = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutNews, "field 'swipeRefreshLayoutNews'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewNews = null;
    target.btnGetNews = null;
    target.linearNoNews = null;
    target.swipeRefreshLayoutNews = null;

    // Without this the button would keep calling into the fragment after unbind.
    viewGetNews.setOnClickListener(null);
    viewGetNews = null;
  }
}
