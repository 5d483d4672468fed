/*
 * Binds FragmentRightelInternet's views by id and wires its listeners. The constructor looks up
 * each required view in source, casts it into the target's field, and routes clicks, the editor
 * action and text changes to the target's handler methods. Each view that gets a listener is also
 * kept in a field here, so unbind can detach exactly those listeners. unbind nulls every bound
 * field on the target. It can run only once per binding, and a second call throws
 * IllegalStateException.
 */
package ir.dorrora.sesoot.ui.internet.rightel;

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

public class FragmentRightelInternet_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private FragmentRightelInternet target;

  private View viewSelfNumber;

  private View viewPhoneNumber;

  /**
   * Kept because removing a TextWatcher requires the same instance that was added.
   */
  private TextWatcher phoneNumberWatcher;

  private View viewClearPhoneNumber;

  private View viewSelectNumber;

  @UiThread
  public FragmentRightelInternet_ViewBinding(final FragmentRightelInternet target, View source) {
    this.target = target;

    // The quoted string names the field (and any handler methods) in the error reported when the
    // id is missing or the view has another type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    viewSelfNumber = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap calls onMyOwnNumberClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOwnNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    viewPhoneNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's result is returned to the TextView, so true marks the Done action as
        // consumed and false leaves the default behaviour in place.
        return target.onPhoneNumberAction(actionId);
      }
    });
    // Only onTextChanged forwards to the fragment. It fires for every change, including text set
    // by setPhoneNumber.
    phoneNumberWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    // The clear button gets a debounced click that calls onClearPhoneNumberClick.
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    viewClearPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    viewSelectNumber = view;
    // The contact picker button gets a debounced click that calls onSelectFromNumberClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectFromNumberClick();
      }
    });
    // The remaining views have no handlers, so they are only looked up and assigned.
    target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRightelInternet target = this.target;
    // A binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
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

    // The listeners capture the target, so they are removed from the views to stop the views from
    // keeping the fragment reachable after unbinding.
    viewSelfNumber.setOnClickListener(null);
    viewSelfNumber = null;
    ((TextView) viewPhoneNumber).setOnEditorActionListener(null);
    ((TextView) viewPhoneNumber).removeTextChangedListener(phoneNumberWatcher);
    phoneNumberWatcher = null;
    viewPhoneNumber = null;
    viewClearPhoneNumber.setOnClickListener(null);
    viewClearPhoneNumber = null;
    viewSelectNumber.setOnClickListener(null);
    viewSelectNumber = null;
  }
}
