/*
 * Connects FragmentMciInternet to its layout. The constructor looks up each required view by id,
 * casts it into the fragment's fields and installs listeners that call the fragment's click,
 * editor-action and text-change handlers. It keeps its own references to the views that received
 * listeners so unbind can remove them. unbind reverses all of this by nulling the fragment's view
 * fields and the binding's own references. A second call to unbind throws.
 */
package ir.dorrora.sesoot.ui.internet.mci;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMciInternet_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private FragmentMciInternet target;

  private View imgSelfNumberView;

  /**
   * Kept as a TextView so that unbind can remove both the editor-action listener and the text
   * watcher from the same view.
   */
  private TextView etPhoneNumberView;

  /**
   * Held so this exact instance can be removed later, since removeTextChangedListener needs the
   * same watcher object that was added.
   */
  private TextWatcher phoneNumberTextWatcher;

  private View imgClearPhoneNumberView;

  private View imgSelectNumberView;

  @UiThread
  public FragmentMciInternet_ViewBinding(final FragmentMciInternet target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing from the layout, so a layout lacking any
    // of these ids fails at bind time. The description string names the field and methods for the
    // error message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    imgSelfNumberView = view;
    // Debouncing listeners suppress repeated clicks in quick succession, so a rapid double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOwnNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    etPhoneNumberView = (TextView) view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The action id in p1 is passed on and the fragment's boolean is returned, so a Done press
        // is consumed by the fragment.
        return target.onPhoneNumberAction(p1);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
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
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMciInternet target = this.target;
    // Target is cleared right after this check, so the check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment holds no bound views, and any code reading these fields sees null.
    target.linearLayout = null;
    target.imgSelfNumber = null;
    target.etPhoneNumber = null;
    target.imgClearPhoneNumber = null;
    target.imgSelectNumber = null;
    target.recyclerViewSimcardTypes = null;
    target.recyclerViewDurations = null;
    target.tvAvailablePackagesTitle = null;
    target.recyclerViewPackages = null;

    // Listeners are removed from the views themselves, so the views no longer reference the
    // fragment through them.
    imgSelfNumberView.setOnClickListener(null);
    imgSelfNumberView = null;
    ((TextView) etPhoneNumberView).setOnEditorActionListener(null);
    ((TextView) etPhoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    etPhoneNumberView = null;
    imgClearPhoneNumberView.setOnClickListener(null);
    imgClearPhoneNumberView = null;
    imgSelectNumberView.setOnClickListener(null);
    imgSelectNumberView = null;
  }
}
