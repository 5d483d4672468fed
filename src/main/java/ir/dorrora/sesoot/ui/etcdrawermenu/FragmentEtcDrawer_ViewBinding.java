package ir.dorrora.sesoot.ui.etcdrawermenu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

/**
 * Fills recyclerViewEtcDrawer from the root view, and throws if the id is missing or is not a
 * RecyclerView. unbind may run only once.
 */
public class FragmentEtcDrawer_ViewBinding implements Unbinder {
  private FragmentEtcDrawer target;

  @UiThread
  public FragmentEtcDrawer_ViewBinding(FragmentEtcDrawer target, View source) {
    this.target = target;

    target.recyclerViewEtcDrawer = Utils.findRequiredViewAsType(source, R.id.recyclerviewEtcDrawer, "field 'recyclerViewEtcDrawer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEtcDrawer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEtcDrawer = null;
  }
}
