/*
 * Connects a FragmentEditOutboundCard to its layout. The constructor looks up the three text
 * fields by id and sends clicks on the confirm view to onConfirmEditClick. unbind nulls those
 * fields and removes the click listener.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentEditOutboundCard_ViewBinding implements Unbinder {
  private FragmentEditOutboundCard target;

  private View viewConfirmEdit;

  @UiThread
  public FragmentEditOutboundCard_ViewBinding(final FragmentEditOutboundCard target, View source) {
    this.target = target;

    View view;
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", ParsiEditText.class);
    target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.etOwnerName, "field 'etOwnerName'", ParsiEditText.class);
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.etAlias, "field 'etAlias'", ParsiEditText.class);
    // The confirm view is looked up only so the click handler can be attached. No fragment field
    // holds it, so this binding keeps the only reference that unbind must clear.
    view = Utils.findRequiredView(source, R.id.btnConfirmEdit, "method 'onConfirmEditClick'");
    viewConfirmEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEditOutboundCard target = this.target;
    // Throws on a second unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNumber = null;
    target.etOwnerName = null;
    target.etAlias = null;

    viewConfirmEdit.setOnClickListener(null);
    viewConfirmEdit = null;
  }
}
