/*
 * Looks up the four views of one add-item row by resource id and stores them in the view holder's
 * fields, then nulls them again on unbind. A missing view makes findRequiredViewAsType fail with
 * the quoted field name in its message. A second unbind throws IllegalStateException because
 * target is cleared on the first call.
 */
package ir.dorrora.sesoot.ui.shortcuts.add;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentAddItem$AdapterAddItem$AddItemVH_ViewBinding implements Unbinder {
  private FragmentAddItem.AdapterAddItem.AddItemVH target;

  @UiThread
  public FragmentAddItem$AdapterAddItem$AddItemVH_ViewBinding(FragmentAddItem.AdapterAddItem.AddItemVH target,
      View source) {
    this.target = target;

    target.frameAllItems = Utils.findRequiredViewAsType(source, R.id.frameAllItems, "field 'frameAllItems'", LinearLayout.class);
    target.imgAllItem = Utils.findRequiredViewAsType(source, R.id.imgAllItem, "field 'imgAllItem'", AppCompatImageView.class);
    target.tvAllItem = Utils.findRequiredViewAsType(source, R.id.tvAllItem, "field 'tvAllItem'", ParsiTextView.class);
    // The field btnAccept is filled from the view with id R.id.btnPurchase in the layout.
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnAccept'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddItem.AdapterAddItem.AddItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameAllItems = null;
    target.imgAllItem = null;
    target.tvAllItem = null;
    target.btnAccept = null;
  }
}
