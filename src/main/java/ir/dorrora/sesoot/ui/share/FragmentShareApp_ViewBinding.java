/*
 * Binds the share screen to its layout. It stores the items container in the fragment and attaches
 * a click listener to each of the three buttons, which calls the matching handler on the fragment.
 * The button views are kept in fields so that unbind can remove those listeners and release the
 * views.
 */
package ir.dorrora.sesoot.ui.share;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentShareApp_ViewBinding implements Unbinder {
  private FragmentShareApp target;

  private View sendAppButton;
  private View telegramButton;
  private View instagramButton;

  @UiThread
  public FragmentShareApp_ViewBinding(final FragmentShareApp target, View source) {
    this.target = target;

    View view;
    target.linearItems = Utils.findRequiredViewAsType(source, R.id.linearItems, "field 'linearItems'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSendApp, "method 'onShareAppClick'");
    sendAppButton = view;
    // DebouncingOnClickListener lets one click through per frame across all bound views, so a
    // rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTelegram, "method 'onTelegramJoinClick'");
    telegramButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelegramJoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInstagram, "method 'onInstagramFollowClick'");
    instagramButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramFollowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShareApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearItems = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which each of them
    // captured as target.
    sendAppButton.setOnClickListener(null);
    sendAppButton = null;
    telegramButton.setOnClickListener(null);
    telegramButton = null;
    instagramButton.setOnClickListener(null);
    instagramButton = null;
  }
}
