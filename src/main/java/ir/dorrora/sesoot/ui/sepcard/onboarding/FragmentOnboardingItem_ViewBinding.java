/*
 * Wires FragmentOnboardingItem to its layout with the Butter Knife library. The constructor finds
 * the three views in source by id and stores them in the fragment's fields. unbind clears those
 * fields again.
 */
package ir.dorrora.sesoot.ui.sepcard.onboarding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentOnboardingItem_ViewBinding implements Unbinder {
  private FragmentOnboardingItem target;

  @UiThread
  public FragmentOnboardingItem_ViewBinding(FragmentOnboardingItem target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is missing from
    // source or the view has another type.
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.imgContent, "field 'imgContent'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", ParsiTextView.class);
    target.linearOnboardingParent = Utils.findRequiredViewAsType(source, R.id.linearOnboardingParent, "field 'linearOnboardingParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOnboardingItem target = this.target;
    // Unbinding works once per binding. A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContent = null;
    target.tvTitle = null;
    target.linearOnboardingParent = null;
  }
}
