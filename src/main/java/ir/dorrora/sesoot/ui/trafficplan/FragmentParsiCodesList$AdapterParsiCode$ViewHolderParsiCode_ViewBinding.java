/*
 * Looks up the two views of one Parsi code grid cell inside the item view, stores them in the view
 * holder, and nulls them out on unbind.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentParsiCodesList$AdapterParsiCode$ViewHolderParsiCode_ViewBinding implements Unbinder {
  private FragmentParsiCodesList.AdapterParsiCode.ViewHolderParsiCode target;

  @UiThread
  public FragmentParsiCodesList$AdapterParsiCode$ViewHolderParsiCode_ViewBinding(FragmentParsiCodesList.AdapterParsiCode.ViewHolderParsiCode target,
      View source) {
    this.target = target;

    // Field names differ from the ids: tvCharacterName feeds tvParsiCode and relativeCharacterName
    // feeds relativeParsiCode, so the item layout must define both ids with these view types or
    // binding fails.
    target.tvParsiCode = Utils.findRequiredViewAsType(source, R.id.tvCharacterName, "field 'tvParsiCode'", ParsiTextView.class);
    target.relativeParsiCode = Utils.findRequiredViewAsType(source, R.id.relativeCharacterName, "field 'relativeParsiCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentParsiCodesList.AdapterParsiCode.ViewHolderParsiCode target = this.target;
    // Unbinding twice throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParsiCode = null;
    target.relativeParsiCode = null;
  }
}
