/*
 * Copies the three text views of one score row into the view holder's public fields, and clears
 * them again on unbind. The constructor looks each view up by id in the row and checks its type.
 * Unbind may run only once per binding.
 */
package ir.dorrora.sesoot.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentWallet$AdapterScore$ViewHolderScore_ViewBinding implements Unbinder {
  /**
   * Held until unbind. After that it is null, which marks the binding as cleared, so a second
   * unbind throws.
   */
  private FragmentWallet.AdapterScore.ViewHolderScore target;

  @UiThread
  public FragmentWallet$AdapterScore$ViewHolderScore_ViewBinding(
      FragmentWallet.AdapterScore.ViewHolderScore target, View source) {
    this.target = target;

    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tvScoreCaption, "field 'tvCaption'", ParsiTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvScoreDescription, "field 'tvDescription'", ParsiTextView.class);
    target.tvScoreValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvScoreValue'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWallet.AdapterScore.ViewHolderScore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
    target.tvDescription = null;
    target.tvScoreValue = null;
  }
}
