/*
 * Fills the three view fields of an etc-sheet row holder from its row view and clears them again
 * on unbind. ButterKnife.bind in the holder's constructor finds and builds this class by its name.
 */
package ir.dorrora.sesoot.ui.etcdrawermenu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

/**
 * Binding for the row fields. Each lookup throws IllegalStateException if the id is absent or the
 * view has another type.
 */
public class FragmentEtcDrawer$EtcDrawerAdapter$ViewHolderEtcItem_ViewBinding implements Unbinder {
  private FragmentEtcDrawer.EtcDrawerAdapter.ViewHolderEtcItem target;

  @UiThread
  public FragmentEtcDrawer$EtcDrawerAdapter$ViewHolderEtcItem_ViewBinding(
      FragmentEtcDrawer.EtcDrawerAdapter.ViewHolderEtcItem target, View source) {
    this.target = target;

    // Each id must exist in the row layout listitem_etc_drawer with the stated view type.
    target.linearEtcItem = Utils.findRequiredViewAsType(source, R.id.linearEtcItem, "field 'linearEtcItem'", LinearLayout.class);
    target.imgEtcItem = Utils.findRequiredViewAsType(source, R.id.imgEtcItem, "field 'imgEtcItem'", AppCompatImageView.class);
    target.tvEtcItem = Utils.findRequiredViewAsType(source, R.id.tvEtcItem, "field 'tvEtcItem'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEtcDrawer.EtcDrawerAdapter.ViewHolderEtcItem target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearEtcItem = null;
    target.imgEtcItem = null;
    target.tvEtcItem = null;
  }
}
