/*
 * Connects the code text, the swipe layout and the three buttons of the invite code layout to the
 * fragment. Fields are filled by id, and the continue, share and copy buttons get click listeners
 * that call the fragment's handlers. Share and copy have no fields, so their views are kept here
 * only so their listeners can be removed on unbind.
 */
package ir.dorrora.sesoot.ui.invitefriends.mycode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;

public class FragmentMyInviteCode_ViewBinding implements Unbinder {
  private FragmentMyInviteCode target;

  private View letsGoButtonView;

  private View shareButtonView;

  private View copyButtonView;

  @UiThread
  public FragmentMyInviteCode_ViewBinding(final FragmentMyInviteCode target, View source) {
    this.target = target;

    View view;
    target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tvMyInviteCode, "field 'tvMyInviteCode'", AppCompatTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshInviteCode, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLetsgo, "field 'btnLetsGo' and method 'onButtonLetsGoClick'");
    target.btnLetsGo = Utils.castView(view, R.id.btnLetsgo, "field 'btnLetsGo'", ParsiButton.class);
    letsGoButtonView = view;
    // The debouncing listener drops clicks that arrive before clicking has been re-enabled after
    // the previous one, so a quick double tap cannot start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonLetsGoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onShareButtonClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCopytoClipboard, "method 'onCopyToClipboardClick'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCopyToClipboardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyInviteCode target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyInviteCode = null;
    target.swipeRefreshLayout = null;
    target.btnLetsGo = null;

    // Listeners are removed so that the button views no longer reference this binding or, through
    // it, the fragment.
    letsGoButtonView.setOnClickListener(null);
    letsGoButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
  }
}
