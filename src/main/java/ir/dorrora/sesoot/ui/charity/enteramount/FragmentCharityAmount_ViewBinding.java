/*
 * Connects FragmentCharityAmount to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches listeners that call the fragment's
 * handlers. It keeps its own references to the three views that got listeners, so unbind can
 * detach those listeners after clearing the fragment's fields. unbind may run only once; a second
 * call throws IllegalStateException because the target is already cleared.
 */
package ir.dorrora.sesoot.ui.charity.enteramount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentCharityAmount_ViewBinding implements Unbinder {
  private FragmentCharityAmount target;

  private View etAmountView;

  private View imgClearAmountView;

  private View btnConfirmAmountView;

  @UiThread
  public FragmentCharityAmount_ViewBinding(final FragmentCharityAmount target, View source) {
    this.target = target;

    View view;
    // Lookup fails if the id is missing or the view has another type, and the quoted text names
    // the field in the error message.
    target.imgCharityLogo = Utils.findRequiredViewAsType(source, R.id.imgCharityLogo, "field 'imgCharityLogo'", AppCompatImageView.class);
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tvCharityName, "field 'tvCharityName'", ParsiTextView.class);
    view = Utils.findRequiredView(source, R.id.etAmount, "field 'etAmount' and method 'onPhoneNumberAction'");
    target.etAmount = Utils.castView(view, R.id.etAmount, "field 'etAmount'", ParsiEditText.class);
    etAmountView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onPhoneNumberAction(p1);
      }
    });
    target.tiAmount = Utils.findRequiredViewAsType(source, R.id.ti_amount, "field 'tiAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imgClearAmount, "field 'imgClearAmount' and method 'onClearAmountClick'");
    target.imgClearAmount = Utils.castView(view, R.id.imgClearAmount, "field 'imgClearAmount'", AppCompatImageView.class);
    imgClearAmountView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAmountClick();
      }
    });
    // The confirm button has no field in the fragment, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btnConfirmAmount, "method 'onConfirmAmountClick'");
    btnConfirmAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmAmountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharityAmount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    target.imgCharityLogo = null;
    target.tvCharityName = null;
    target.etAmount = null;
    target.tiAmount = null;
    target.imgClearAmount = null;

    ((TextView) etAmountView).setOnEditorActionListener(null);
    etAmountView = null;
    // Click listeners are removed too, so these views stop holding listeners that reference the
    // fragment.
    imgClearAmountView.setOnClickListener(null);
    imgClearAmountView = null;
    btnConfirmAmountView.setOnClickListener(null);
    btnConfirmAmountView = null;
  }
}
