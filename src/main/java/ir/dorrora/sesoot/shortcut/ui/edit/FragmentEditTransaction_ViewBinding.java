/*
 * Links the edit dialog's description field by id and routes clicks on the confirm button to
 * onConfirmEditClick. The button is found only to receive the click listener and is not stored in
 * the fragment. unbind clears the field and the listener, and may run only once.
 */
package ir.dorrora.sesoot.shortcut.ui.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentEditTransaction_ViewBinding implements Unbinder {
  private FragmentEditTransaction target;

  private View confirmEditView;

  @UiThread
  public FragmentEditTransaction_ViewBinding(final FragmentEditTransaction target, View source) {
    this.target = target;

    View view;
    target.etEditTransactionDesc = Utils.findRequiredViewAsType(source, R.id.etEditTransactionDesc, "field 'etEditTransactionDesc'", ParsiEditText.class);
    // Looked up only for its click listener; a missing id throws with a message naming the method.
    view = Utils.findRequiredView(source, R.id.btnConfirmEditTransaction, "method 'onConfirmEditClick'");
    confirmEditView = view;
    // The debouncing listener stops a fast double tap from sending the edit to the presenter
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEditTransaction target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws instead of acting
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEditTransactionDesc = null;

    confirmEditView.setOnClickListener(null);
    confirmEditView = null;
  }
}
