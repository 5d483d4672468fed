/*
 * Binds the dialog's RecyclerView to FragmentProvinceList's recyclerviewValues field on
 * construction and sets it to null in unbind. The lookup fails if the id is missing or the view is
 * not a RecyclerView.
 */
package ir.dorrora.sesoot.ui.userprofile.province;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentProvinceList_ViewBinding implements Unbinder {
  private FragmentProvinceList target;

  @UiThread
  public FragmentProvinceList_ViewBinding(FragmentProvinceList target, View source) {
    this.target = target;

    target.recyclerviewValues = Utils.findRequiredViewAsType(source, R.id.recyclerviewValues, "field 'recyclerviewValues'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProvinceList target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewValues = null;
  }
}
