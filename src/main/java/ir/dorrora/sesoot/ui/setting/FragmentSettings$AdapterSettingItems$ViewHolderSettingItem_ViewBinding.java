/*
 * Attaches one settings row holder to its row view. The constructor looks up the title text view
 * and the switch inside the given view and stores them in the holder's fields, and unbind clears
 * those fields again. A second unbind throws instead of running twice.
 */
package ir.dorrora.sesoot.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentSettings$AdapterSettingItems$ViewHolderSettingItem_ViewBinding implements Unbinder {
  private FragmentSettings.AdapterSettingItems.ViewHolderSettingItem target;

  @UiThread
  public FragmentSettings$AdapterSettingItems$ViewHolderSettingItem_ViewBinding(
      FragmentSettings.AdapterSettingItems.ViewHolderSettingItem target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvSettingTitle, "field 'tvTitle'", ParsiTextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompatSetting, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings.AdapterSettingItems.ViewHolderSettingItem target = this.target;
    // The target field doubles as the "still bound" flag, so it is nulled before the fields are
    // cleared and a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchCompat = null;
  }
}
