/*
 * Links the confirm-delete dialog to its layout by looking up the two text views and two buttons
 * by id and storing them in the fragment's package-visible fields. Clicks on the two buttons are
 * routed to onConfirmClick and onCancelClick. A missing id, or a view of the wrong type, makes the
 * lookup throw with a message naming the field. The button views are also kept here so that unbind
 * can remove their listeners. unbind may run only once.
 */
package ir.dorrora.sesoot.shortcut.ui.delete;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentConfirmDeleteTransaction_ViewBinding implements Unbinder {
  private FragmentConfirmDeleteTransaction target;

  /**
   * Held apart from the fragment's field so its listener can still be removed in unbind after the
   * fragment's fields have been nulled.
   */
  private View confirmDeleteView;

  private View cancelDeleteView;

  @UiThread
  public FragmentConfirmDeleteTransaction_ViewBinding(
      final FragmentConfirmDeleteTransaction target, View source) {
    this.target = target;

    // Reused for each button: the view is found first, then cast into the fragment field, then
    // given its click listener.
    View view;
    target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tvTransactionType, "field 'tvTransactionType'", ParsiTextView.class);
    target.tvTransactionDesc = Utils.findRequiredViewAsType(source, R.id.tvTransactionDesc, "field 'tvTransactionDesc'", ParsiTextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmDelete, "field 'btnCoonfirmDelete' and method 'onConfirmClick'");
    target.btnCoonfirmDelete = Utils.castView(view, R.id.btnConfirmDelete, "field 'btnCoonfirmDelete'", ParsiTextView.class);
    confirmDeleteView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before its reset runs,
    // so a fast double tap does not run the confirm callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelDelete, "field 'btnCanclDelete' and method 'onCancelClick'");
    target.btnCanclDelete = Utils.castView(view, R.id.btnCancelDelete, "field 'btnCanclDelete'", ParsiTextView.class);
    cancelDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConfirmDeleteTransaction target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransactionType = null;
    target.tvTransactionDesc = null;
    target.btnCoonfirmDelete = null;
    target.btnCanclDelete = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the fragment.
    confirmDeleteView.setOnClickListener(null);
    confirmDeleteView = null;
    cancelDeleteView.setOnClickListener(null);
    cancelDeleteView = null;
  }
}
