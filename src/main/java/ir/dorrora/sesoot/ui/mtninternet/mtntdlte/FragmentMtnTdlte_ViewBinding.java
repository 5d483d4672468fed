/*
 * Binds the views of a FragmentMtnTdlte layout to its fields and routes clicks, editor actions and
 * text changes on those views to the fragment's handler methods; unbind later clears both. The
 * constructor looks up each required view by id, casts it, stores it in the fragment and keeps the
 * clickable ones in private fields. unbind relies on those saved views and on the saved text
 * watcher to detach every listener it added, so the constructor must have completed before unbind
 * is called. A second unbind call fails because the target is already null.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtntdlte;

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

import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMtnTdlte_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind and used there to detect repeated
   * unbinding.
   */
  private FragmentMtnTdlte target;

  /**
   * Views kept only so unbind can remove the listeners attached to them, since the fragment's own
   * fields are cleared first.
   */
  private View viewSelfNumber;

  private View viewPhoneNumber;

  /**
   * The same watcher instance must be kept because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher phoneNumberTextWatcher;

  private View viewClearPhoneNumber;

  private View viewSelectNumber;

  @UiThread
  public FragmentMtnTdlte_ViewBinding(final FragmentMtnTdlte target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type; the quoted text only names the field in that failure message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the raw view is fetched first and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    viewSelfNumber = view;
    // DebouncingOnClickListener calls doClick, so the handler runs from a click on this image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOwnNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    viewPhoneNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id (p1) is forwarded; the fragment's boolean result tells the TextView
        // whether the action was consumed.
        return target.onPhoneNumberAction(p1);
      }
    });
    // Only onTextChanged is forwarded, with the current text; the before and after callbacks do
    // nothing.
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
    viewClearPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    viewSelectNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFromNumberClick();
      }
    });
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.ti_phonenumber, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local so the field can be nulled before the fragment's fields are cleared.
    FragmentMtnTdlte target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed through the saved views because the fragment's fields were already set
    // to null above.
    viewSelfNumber.setOnClickListener(null);
    viewSelfNumber = null;
    ((TextView) viewPhoneNumber).setOnEditorActionListener(null);
    ((TextView) viewPhoneNumber).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    viewPhoneNumber = null;
    viewClearPhoneNumber.setOnClickListener(null);
    viewClearPhoneNumber = null;
    viewSelectNumber.setOnClickListener(null);
    viewSelectNumber = null;
  }
}
