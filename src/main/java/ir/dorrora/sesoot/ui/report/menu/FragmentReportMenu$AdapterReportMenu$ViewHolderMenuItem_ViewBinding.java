/*
 * Connects a report menu grid cell to its three views. The constructor finds the frame, icon and
 * title by id in the cell's view, checks each one's type, and stores them in the holder's fields.
 * unbind nulls those fields. The stored target lets unbind run only once.
 */
package ir.dorrora.sesoot.ui.report.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentReportMenu$AdapterReportMenu$ViewHolderMenuItem_ViewBinding implements Unbinder {
  private FragmentReportMenu.AdapterReportMenu.ViewHolderMenuItem target;

  @UiThread
  public FragmentReportMenu$AdapterReportMenu$ViewHolderMenuItem_ViewBinding(
      FragmentReportMenu.AdapterReportMenu.ViewHolderMenuItem target, View source) {
    this.target = target;

    // Fails at once if an id is missing from the layout or the view is of another type, naming the
    // field in the message.
    target.frameMenuItem = Utils.findRequiredViewAsType(source, R.id.frameReportMenu, "field 'frameMenuItem'", LinearLayout.class);
    target.imgMenuItem = Utils.findRequiredViewAsType(source, R.id.imgReportMenuItem, "field 'imgMenuItem'", AppCompatImageView.class);
    target.tvMenuItem = Utils.findRequiredViewAsType(source, R.id.tvReportMenuItem, "field 'tvMenuItem'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReportMenu.AdapterReportMenu.ViewHolderMenuItem target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameMenuItem = null;
    target.imgMenuItem = null;
    target.tvMenuItem = null;
  }
}
