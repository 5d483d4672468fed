/*
 * Binds the five views of one news row onto a ViewHolderNews and clears them again. The
 * constructor fills the holder's fields from the row view. unbind may run only once, because the
 * cleared target makes a second call throw.
 */
package ir.dorrora.sesoot.ui.bet.news;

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

public class FragmentBetNews$AdapterNews$ViewHolderNews_ViewBinding implements Unbinder {
  private FragmentBetNews.AdapterNews.ViewHolderNews target;

  @UiThread
  public FragmentBetNews$AdapterNews$ViewHolderNews_ViewBinding(FragmentBetNews.AdapterNews.ViewHolderNews target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, so
    // the row layout must contain all five views.
    target.linearNewsItem = Utils.findRequiredViewAsType(source, R.id.linearNewsItem, "field 'linearNewsItem'", LinearLayout.class);
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.imgNews, "field 'imgNews'", AppCompatImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", ParsiTextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tvNewsDate, "field 'tvNewsDate'", ParsiTextView.class);
    // The field relativeLayoutDetails is filled from the relativeSeeNewsDetails id, so renaming
    // either side must keep it matched with the @BindView in ViewHolderNews.
    target.relativeLayoutDetails = Utils.findRequiredViewAsType(source, R.id.relativeSeeNewsDetails, "field 'relativeLayoutDetails'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBetNews.AdapterNews.ViewHolderNews target = this.target;
    // The target is nulled below, so this check turns a repeated unbind into a clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearNewsItem = null;
    target.imgNews = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.relativeLayoutDetails = null;
  }
}
