/*
 * Connects FragmentConfirmDeleteCard to its inflated layout. The constructor looks up four views
 * by id and stores them in the fragment's fields. It also routes clicks on the OK and Cancel
 * buttons to onOkClick and onCancelClick. unbind reverses this and may be called only once.
 */
package ir.dorrora.sesoot.ui.moneytransfer.deleteconfirm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentConfirmDeleteCard_ViewBinding implements Unbinder {
  private FragmentConfirmDeleteCard target;

  private View cancelButtonView;

  private View okButtonView;

  @UiThread
  public FragmentConfirmDeleteCard_ViewBinding(FragmentConfirmDeleteCard target, View source) {
    this.target = target;

    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", ParsiTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ParsiTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ParsiTextView.class);
    // The button view is kept so unbind can remove its click listener later.
    cancelButtonView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", ParsiTextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConfirmDeleteCard target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNumber = null;
    target.tvDesc = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Removing the listeners also drops the anonymous listeners' hold on the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
