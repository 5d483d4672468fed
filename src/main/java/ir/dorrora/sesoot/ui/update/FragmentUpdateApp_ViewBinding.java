/*
 * Routes the update dialog's two buttons to FragmentUpdateApp's click methods through debouncing
 * listeners. No fragment fields are assigned, because the fragment binds no views. unbind detaches
 * both listeners and throws if it is called a second time.
 */
package ir.dorrora.sesoot.ui.update;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentUpdateApp_ViewBinding implements Unbinder {
  private FragmentUpdateApp target;

  /**
   * Kept only so unbind can clear this button's listener.
   */
  private View viewBtnGoToMarket;

  private View viewBtnRemindLater;

  @UiThread
  public FragmentUpdateApp_ViewBinding(final FragmentUpdateApp target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnGoToMarket, "method 'onGoToMarketClick'");
    viewBtnGoToMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToMarketClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemindLater, "method 'onRemindMeLaterClick'");
    viewBtnRemindLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemindMeLaterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is checked only to detect a repeated unbind. This class sets no fields on it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnGoToMarket.setOnClickListener(null);
    viewBtnGoToMarket = null;
    viewBtnRemindLater.setOnClickListener(null);
    viewBtnRemindLater = null;
  }
}
