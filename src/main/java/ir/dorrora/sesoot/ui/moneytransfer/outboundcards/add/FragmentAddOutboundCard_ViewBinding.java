/*
 * Connects a FragmentAddOutboundCard to its inflated layout. The constructor looks up the three
 * text fields and the confirm button by id and sends button clicks to onConfirmButtonClick. unbind
 * nulls those fields and removes the click listener.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentAddOutboundCard_ViewBinding implements Unbinder {
  private FragmentAddOutboundCard target;

  private View viewConfirmAdd;

  @UiThread
  public FragmentAddOutboundCard_ViewBinding(final FragmentAddOutboundCard target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must hold all three ParsiEditText fields.
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", ParsiEditText.class);
    target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.etOwnerName, "field 'etOwnerName'", ParsiEditText.class);
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.etAlias, "field 'etAlias'", ParsiEditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmAdd, "field 'btnConfirmAdd' and method 'onConfirmButtonClick'");
    target.btnConfirmAdd = Utils.castView(view, R.id.btnConfirmAdd, "field 'btnConfirmAdd'", ParsiButton.class);
    viewConfirmAdd = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddOutboundCard target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNumber = null;
    target.etOwnerName = null;
    target.etAlias = null;
    target.btnConfirmAdd = null;

    viewConfirmAdd.setOnClickListener(null);
    viewConfirmAdd = null;
  }
}
