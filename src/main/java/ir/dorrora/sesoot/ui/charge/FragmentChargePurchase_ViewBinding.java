/*
 * Connects FragmentChargePurchase to its layout. The constructor finds each required view by id,
 * stores it in the fragment's field, and attaches listeners that forward editor actions, text
 * changes and clicks to the fragment's handler methods. Views that carry listeners are also kept
 * in private fields so unbind can detach those listeners. unbind nulls the fragment's view fields
 * and drops the fragment, so a second call throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentChargePurchase_ViewBinding implements Unbinder {
  private FragmentChargePurchase target;

  private View phoneNumberView;

  private TextWatcher phoneNumberTextWatcher;

  private View clearPhoneNumberView;

  private View selectNumberView;

  private View selectSelfNumberView;

  @UiThread
  public FragmentChargePurchase_ViewBinding(final FragmentChargePurchase target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearCharge, "field 'linearLayout'", LinearLayout.class);
    // The phone field serves three bindings, so it is found once as a plain View and then cast.
    // The description names all three bindings for the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    phoneNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onPhoneNumberAction(actionId);
      }
    });
    // Only onTextChanged forwards anything, passing the full current text; the other two callbacks
    // do nothing. The watcher is kept so unbind can remove exactly this instance.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnTextChangedPhoneNumber(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    clearPhoneNumberView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    selectNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectFromNumberClick();
      }
    });
    // These views have no listeners, so only the fragment's fields hold them.
    target.recyclerviewSimcardType = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerviewSimcardType'", RecyclerView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    target.swipeRefreshCharge = Utils.findRequiredViewAsType(source, R.id.swipeRefreshCharge, "field 'swipeRefreshCharge'", SwipeRefreshLayout.class);
    target.linearChargeHeader = Utils.findRequiredViewAsType(source, R.id.linearChargeHeader, "field 'linearChargeHeader'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", CoordinatorLayout.class);
    // imgSelectSelfNumber has no fragment field; only its click is bound, so the view is kept here
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "method 'onSelectMyOwnNumberClick'");
    selectSelfNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectMyOwnNumberClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargePurchase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets it release the views of the unbound layout.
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
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    // Each clickable view loses its listener before its reference is dropped, so the views no
    // longer reach the fragment through these listeners.
    clearPhoneNumberView.setOnClickListener(null);
    clearPhoneNumberView = null;
    selectNumberView.setOnClickListener(null);
    selectNumberView = null;
    selectSelfNumberView.setOnClickListener(null);
    selectSelfNumberView = null;
  }
}
