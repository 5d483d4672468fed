/*
 * ButterKnife binding for the permission dialog: the constructor finds each view in the inflated
 * layout, stores it in the fragment's fields and routes clicks on the two buttons to the
 * fragment's handlers. unbind reverses this by clearing the fields and the click listeners, and
 * may run only once.
 */
package ir.dorrora.sesoot.ui.permission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentPermissionDesc_ViewBinding implements Unbinder {
  private FragmentPermissionDesc target;

  private View grantConfirmView;

  private View openSettingView;

  @UiThread
  public FragmentPermissionDesc_ViewBinding(final FragmentPermissionDesc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", ParsiTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDesc'", ParsiTextView.class);
    // One lookup feeds both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tvGrantConfirm, "field 'btnGrantConfirm' and method 'onGrantPermissionClick'");
    target.btnGrantConfirm = Utils.castView(view, R.id.tvGrantConfirm, "field 'btnGrantConfirm'", ParsiTextView.class);
    grantConfirmView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after a handled one, so a
    // fast double tap issues one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGrantPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenSetting, "field 'btnOpenSetting' and method 'onOpenSettingsClick'");
    target.btnOpenSetting = Utils.castView(view, R.id.tvOpenSetting, "field 'btnOpenSetting'", ParsiTextView.class);
    openSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenSettingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPermissionDesc target = this.target;
    // target is nulled below, so a second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.btnGrantConfirm = null;
    target.btnOpenSetting = null;

    // Removing the listeners breaks the link from the views back to the fragment.
    grantConfirmView.setOnClickListener(null);
    grantConfirmView = null;
    openSettingView.setOnClickListener(null);
    openSettingView = null;
  }
}
