/*
 * Binds a fragment's views and forwards their events to it. The constructor finds each required
 * view in the source tree by id, casts it and stores it in the target fragment's fields. It also
 * attaches click, editor-action and text-change listeners that call the fragment's handler
 * methods. The views that carry listeners, plus the text watcher, are kept in fields so that
 * unbind() can detach exactly those listeners. unbind() clears the fragment's fields and
 * listeners, and a second call throws.
 */
package ir.dorrora.sesoot.ui.internet.mtntdlte;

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

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMtnTdlte_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind(); a null value marks the bindings as already cleared, and unbind()
   * checks for that.
   */
  private FragmentMtnTdlte target;

  /**
   * The views with listeners are held only so that unbind() can remove those listeners again.
   */
  private View selfNumberView;

  private View phoneNumberView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher phoneNumberWatcher;

  private View clearPhoneNumberView;

  private View selectNumberView;

  @UiThread
  public FragmentMtnTdlte_ViewBinding(final FragmentMtnTdlte target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when a required view is absent or
    // has another type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    View view;
    // A single lookup serves both the field assignment and the click listener, so the same view
    // variable is reused.
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    selfNumberView = view;
    // The debouncing listener drops a click that comes before the previous one has reset, so a
    // quick double tap calls the handler once.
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
        return target.onPhoneNumberAction(p1);
      }
    });
    // Only onTextChanged forwards the new text; the before and after callbacks do nothing.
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
    // These views get no listeners, so no extra fields are kept for them.
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.ti_phonenumber, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and nulls it first, so a repeated call hits the exception
    // instead of clearing things twice.
    FragmentMtnTdlte target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds these views after unbinding.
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

    // Detaches listeners only from the saved views and then drops those references too.
    selfNumberView.setOnClickListener(null);
    selfNumberView = null;
    ((TextView) phoneNumberView).setOnEditorActionListener(null);
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
    phoneNumberWatcher = null;
    phoneNumberView = null;
    clearPhoneNumberView.setOnClickListener(null);
    clearPhoneNumberView = null;
    selectNumberView.setOnClickListener(null);
    selectNumberView = null;
  }
}
