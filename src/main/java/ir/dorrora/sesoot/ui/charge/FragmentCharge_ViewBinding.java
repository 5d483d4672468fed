/*
 * Connects the charge fragment's fields and handlers to its layout and undoes this on unbind. The
 * constructor finds each view by id, stores it on the fragment, and attaches listeners that call
 * the fragment's methods. These cover the phone field's editor action and text watcher, plus
 * clicks on the clear, contact-pick and own-number icons. The views with listeners are kept in
 * fields so that unbind can detach the listeners after nulling the fragment's fields, and unbind
 * may run only once.
 */
package ir.dorrora.sesoot.ui.charge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentCharge_ViewBinding implements Unbinder {
  private FragmentCharge target;

  /**
   * Views that received listeners are remembered here because unbind removes the listeners from
   * them. The own-number icon has no fragment field, so selfNumberView is its only reference.
   */
  private View phoneNumberView;

  private TextWatcher phoneNumberWatcher;

  private View clearPhoneNumberView;

  private View selectNumberView;

  private View selfNumberView;

  @UiThread
  public FragmentCharge_ViewBinding(final FragmentCharge target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearCharge, "field 'linearLayout'", LinearLayout.class);
    View view;
    // One lookup serves the field and both phone handlers; a missing view throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    phoneNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the editor action id is passed on, and the fragment's return value decides whether
        // the action is consumed.
        return target.onPhoneNumberAction(p1);
      }
    });
    // Only onTextChanged forwards, sending the full current text; the other two callbacks are
    // empty. The watcher is kept so unbind can remove this exact instance.
    phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedPhoneNumber(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    clearPhoneNumberView = view;
    // Debounced clicks share one switch across all such listeners. After one fires, further taps
    // on any of these icons are dropped until the main loop turns clicks back on, so a double tap
    // runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    selectNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFromNumberClick();
      }
    });
    target.recyclerviewSimcardType = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerviewSimcardType'", RecyclerView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    target.swipeRefreshCharge = Utils.findRequiredViewAsType(source, R.id.swipeRefreshCharge, "field 'swipeRefreshCharge'", SwipeRefreshLayout.class);
    target.linearChargeHeader = Utils.findRequiredViewAsType(source, R.id.linearChargeHeader, "field 'linearChargeHeader'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", CoordinatorLayout.class);
    // This icon binds only a method, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "method 'onSelectMyOwnNumberClick'");
    selfNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMyOwnNumberClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCharge target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, then the listeners are removed from the saved
    // views, so neither side keeps a reference to the other.
    target.linearLayout = null;
    target.etPhoneNumber = null;
    target.imgClearPhoneNumber = null;
    target.imgSelectNumber = null;
    target.recyclerviewSimcardType = null;
    target.recyclerViewPackages = null;
    target.swipeRefreshCharge = null;
    target.linearChargeHeader = null;
    target.mainLayout = null;

    ((TextView) phoneNumberView).setOnEditorActionListener(null);
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
    phoneNumberWatcher = null;
    phoneNumberView = null;
    clearPhoneNumberView.setOnClickListener(null);
    clearPhoneNumberView = null;
    selectNumberView.setOnClickListener(null);
    selectNumberView = null;
    selfNumberView.setOnClickListener(null);
    selfNumberView = null;
  }
}
