/*
 * Connects a FragmentMtnTdlte's view fields to views found under a layout root, and routes their
 * clicks, editor actions and text changes to the fragment's handler methods. The constructor looks
 * up each view by id, casts it to the field's type, and keeps the views that carry listeners in
 * private fields. unbind needs those kept references to detach the same listeners later. unbind is
 * meant to run once after construction: it nulls the fragment's fields, removes every listener,
 * and a second call throws.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtntdlte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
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
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMtnTdlte_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private FragmentMtnTdlte target;

  /**
   * Views that carry listeners are kept here so unbind can still reach them after the fragment's
   * own fields are nulled.
   */
  private View selfNumberView;

  private View phoneNumberView;

  /**
   * The watcher is kept because removeTextChangedListener needs the same object that was added.
   */
  private TextWatcher phoneNumberTextWatcher;

  private View clearPhoneNumberView;

  private View selectNumberView;

  @UiThread
  public FragmentMtnTdlte_ViewBinding(final FragmentMtnTdlte target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent from source, and the
    // description string names the field in that error.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    // One view serves both a field and a click handler, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    selfNumberView = view;
    // The debouncing listener keeps rapid repeat taps from invoking the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMyOwnNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    phoneNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onPhoneNumberAction(actionId);
      }
    });
    // Only onTextChanged forwards to the fragment, passing the full current text; the other two
    // callbacks do nothing.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.OnTextChangedPhoneNumber(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    clearPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    selectNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectFromNumberClick();
      }
    });
    // These views have no handlers, so they are only found, cast and assigned.
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.ti_phonenumber, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtnTdlte target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any other cleanup runs.
    this.target = null;

    target.linearLayout = null;
    target.imgSelfNumber = null;
    target.etPhoneNumber = null;
    target.imgClearPhoneNumber = null;
    target.imgSelectNumber = null;
    target.recyclerViewSimcardTypes = null;
    target.recyclerViewDurations = null;
    target.tvAvailablePackagesTitle = null;
    target.recyclerViewPackages = null;
    target.textInputLayout = null;

    // Listeners are removed so these views stop calling into the fragment after unbinding.
    selfNumberView.setOnClickListener(null);
    selfNumberView = null;
    ((TextView) phoneNumberView).setOnEditorActionListener(null);
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    clearPhoneNumberView.setOnClickListener(null);
    clearPhoneNumberView = null;
    selectNumberView.setOnClickListener(null);
    selectNumberView = null;
  }
}
