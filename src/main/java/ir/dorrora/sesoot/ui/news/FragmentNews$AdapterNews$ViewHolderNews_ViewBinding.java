/*
 * Binds the views of one news list row to the fields of FragmentNews.AdapterNews.ViewHolderNews,
 * and clears them again on unbind. The constructor fills every field from the row view, and unbind
 * nulls them once, after which the binding is spent.
 */
package ir.dorrora.sesoot.ui.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentNews$AdapterNews$ViewHolderNews_ViewBinding implements Unbinder {
  private FragmentNews.AdapterNews.ViewHolderNews target;

  @UiThread
  public FragmentNews$AdapterNews$ViewHolderNews_ViewBinding(FragmentNews.AdapterNews.ViewHolderNews target, View source) {
    // The target is kept so that unbind can reach the same holder later.
    this.target = target;

    target.linearNewsItem = Utils.findRequiredViewAsType(source, R.id.linearNewsItem, "field 'linearNewsItem'", LinearLayout.class);
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.imgNews, "field 'imgNews'", AppCompatImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", ParsiTextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tvNewsDate, "field 'tvNewsDate'", ParsiTextView.class);
    // The details area uses the id relativeSeeNewsDetails but is stored in the holder's
    // relativeLayout field, the one FragmentNews attaches the details click to.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeSeeNewsDetails, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews.AdapterNews.ViewHolderNews target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearNewsItem = null;
    target.imgNews = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.relativeLayout = null;
  }
}
