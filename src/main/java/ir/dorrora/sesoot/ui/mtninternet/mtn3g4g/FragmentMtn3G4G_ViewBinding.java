/*
 * Connects a fragment's layout to the fragment: the constructor looks up each view, stores it in
 * the fragment's fields and routes clicks, editor actions and text changes to the fragment's
 * handler methods. It keeps the fragment and the four views that carry listeners, so that unbind()
 * can null the fragment's fields and detach each listener it added. The binding is meant to be
 * unbound once after it is built, and a second unbind() throws.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtn3g4g;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FragmentMtn3G4G_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then serves as the marker that the bindings were already
   * cleared.
   */
  private FragmentMtn3G4G target;

  /**
   * Kept separately from the fragment's field so unbind() can still detach the listener after it
   * has nulled that field.
   */
  private View imgSelfNumberView;

  private View etPhoneNumberView;

  /**
   * Kept so unbind() can pass this same watcher to removeTextChangedListener.
   */
  private TextWatcher etPhoneNumberTextWatcher;

  private View imgClearPhoneNumberView;

  private View imgSelectNumberView;

  @UiThread
  public FragmentMtn3G4G_ViewBinding(final FragmentMtn3G4G target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler. A missing view makes ButterKnife
    // throw, with this description in the message.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    imgSelfNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOwnNumberClick();
      }
    });
    // Gets three hooks: the field, an editor-action listener and a text watcher, all on one view.
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    etPhoneNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes only the action id. The fragment's boolean is returned, so the fragment decides
        // whether the action is consumed.
        return target.onPhoneNumberAction(p1);
      }
    });
    // Only onTextChanged is forwarded, with the full current text; the other two callbacks do
    // nothing.
    etPhoneNumberTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPhoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    imgClearPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    imgSelectNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFromNumberClick();
      }
    });
    // These views get no listeners, so no view reference is kept for them and unbind() only nulls
    // the fields.
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMtn3G4G target = this.target;
    // Makes a second unbind(), or any call after the bindings were cleared, fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown.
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

    // Detaching the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    imgSelfNumberView.setOnClickListener(null);
    imgSelfNumberView = null;
    ((TextView) etPhoneNumberView).setOnEditorActionListener(null);
    ((TextView) etPhoneNumberView).removeTextChangedListener(etPhoneNumberTextWatcher);
    etPhoneNumberTextWatcher = null;
    etPhoneNumberView = null;
    imgClearPhoneNumberView.setOnClickListener(null);
    imgClearPhoneNumberView = null;
    imgSelectNumberView.setOnClickListener(null);
    imgSelectNumberView = null;
  }
}
