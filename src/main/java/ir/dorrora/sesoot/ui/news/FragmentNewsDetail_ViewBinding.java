/*
 * Connects FragmentNewsDetail's fields to the views of its layout and wires the share and copy
 * icons to the fragment's click methods. The constructor runs on the UI thread once the root view
 * exists; each lookup throws if its id is missing or of another type, so the layout must keep all
 * nine ids. unbind reverses this, nulling the fields and detaching both listeners, and may run
 * only once.
 */
package ir.dorrora.sesoot.ui.news;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentNewsDetail_ViewBinding implements Unbinder {
  private FragmentNewsDetail target;

  /**
   * The share icon is also kept here so unbind can still reach it to remove its listener after the
   * fragment's own field is nulled.
   */
  private View viewShareNews;

  private View viewCopyNews;

  @UiThread
  public FragmentNewsDetail_ViewBinding(final FragmentNewsDetail target, View source) {
    this.target = target;

    View view;
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollviewNewsDetail, "field 'nestedScrollView'", NestedScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearNewsActions, "field 'linearLayout'", LinearLayout.class);
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.imgNews, "field 'imgNews'", AppCompatImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", ParsiTextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tvNewsDate, "field 'tvNewsDate'", ParsiTextView.class);
    target.tvNewsDesc = Utils.findRequiredViewAsType(source, R.id.tvNewsDesc, "field 'tvNewsDesc'", JustifiedTextView.class);
    target.recyclerViewLinks = Utils.findRequiredViewAsType(source, R.id.recyclerviewLinks, "field 'recyclerViewLinks'", RecyclerView.class);
    // Looked up as a plain View first so one reference serves both the typed field and the
    // listener; the message names the field and the method for the error thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.imgShareNews, "field 'imgShareNews' and method 'onShareNewsClick'");
    target.imgShareNews = Utils.castView(view, R.id.imgShareNews, "field 'imgShareNews'", AppCompatImageView.class);
    viewShareNews = view;
    // Debounced so a quick double tap calls onShareNewsClick only once; the listener holds the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCopyNews, "field 'imgCopyNews' and method 'onCopyNewsToClipboard'");
    target.imgCopyNews = Utils.castView(view, R.id.imgCopyNews, "field 'imgCopyNews'", AppCompatImageView.class);
    viewCopyNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyNewsToClipboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsDetail target = this.target;
    // A second call fails here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.linearLayout = null;
    target.imgNews = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.tvNewsDesc = null;
    target.recyclerViewLinks = null;
    target.imgShareNews = null;
    target.imgCopyNews = null;

    // Done through the saved references after the fields are nulled, so a tap after unbind no
    // longer reaches the fragment.
    viewShareNews.setOnClickListener(null);
    viewShareNews = null;
    viewCopyNews.setOnClickListener(null);
    viewCopyNews = null;
  }
}
