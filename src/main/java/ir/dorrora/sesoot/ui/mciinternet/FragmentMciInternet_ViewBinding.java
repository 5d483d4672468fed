/*
 * Wires a FragmentMciInternet's view fields and UI callbacks to views found in an inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each required view by id, assigns it
 * to the target's field, and attaches click, editor-action and text-change listeners that forward
 * to the target's handler methods. Views that carry listeners are also kept in private fields, so
 * unbind can detach exactly those listeners after nulling the target's fields. unbind works once
 * per instance; a second call throws.
 */
package ir.dorrora.sesoot.ui.mciinternet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMciInternet_ViewBinding implements Unbinder {
  private FragmentMciInternet target;

  /**
   * Kept only so unbind can remove the click listener attached below; the same view is also stored
   * in the target's imgSelfNumber.
   */
  private View selfNumberView;

  private View phoneNumberView;

  /**
   * Held so that this exact watcher instance can be removed in unbind; removeTextChangedListener
   * matches by instance, so a fresh watcher would not detach this one.
   */
  private TextWatcher phoneNumberTextWatcher;

  private View clearPhoneNumberView;

  private View selectNumberView;

  @UiThread
  public FragmentMciInternet_ViewBinding(final FragmentMciInternet target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has another type, so every
    // target field is non-null once the constructor returns.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    target.swipeRefreshInternet = Utils.findRequiredViewAsType(source, R.id.swipeRefreshInternet, "field 'swipeRefreshInternet'", SwipeRefreshLayout.class);
    // The same view backs both a field and a click handler, so it is found once untyped and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    selfNumberView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has run
    // again, so a fast double tap calls onMyOwnNumberClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOwnNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    phoneNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the handler's boolean return tells the TextView whether
        // the action was consumed.
        return target.onPhoneNumberAction(p1);
      }
    });
    // Only onTextChanged forwards to the fragment; the other two callbacks exist because the
    // interface requires them. The watcher fires on every change, including text set from code.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedPhoneNumber(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    clearPhoneNumberView = view;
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
    // These views get no listeners, so no private reference is kept for them.
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a second call
    // sees null and throws instead of detaching listeners twice.
    FragmentMciInternet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.swipeRefreshInternet = null;
    target.imgSelfNumber = null;
    target.etPhoneNumber = null;
    target.imgClearPhoneNumber = null;
    target.imgSelectNumber = null;
    target.recyclerViewSimcardTypes = null;
    target.recyclerViewDurations = null;
    target.tvAvailablePackagesTitle = null;
    target.recyclerViewPackages = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // the fragment.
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
