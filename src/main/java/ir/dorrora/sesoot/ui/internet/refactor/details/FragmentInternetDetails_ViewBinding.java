/*
 * Attaches the fragment's view fields and event listeners to the views of an inflated layout, and
 * removes them again. The constructor finds each required view by id and casts it to the field
 * type, throwing if it is absent. For interactive views it registers listeners that forward to the
 * fragment's handler methods. Each view that gets a listener is also kept in a private field, so
 * unbind can detach its listener after the fragment's fields have been nulled.
 */
package ir.dorrora.sesoot.ui.internet.refactor.details;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;

public class FragmentInternetDetails_ViewBinding implements Unbinder {
  private FragmentInternetDetails target;

  /**
   * The views that received listeners. They are held here because unbind nulls the matching
   * fragment fields before it removes the listeners.
   */
  private View viewBtnContinue;

  private View viewImgSelfNumber;

  private View viewEtPhoneNumber;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher etPhoneNumberTextWatcher;

  private View viewImgClearPhoneNumber;

  private View viewImgSelectNumber;

  @UiThread
  public FragmentInternetDetails_ViewBinding(final FragmentInternetDetails target, View source) {
    this.target = target;

    View view;
    target.recyclerViewOperator = Utils.findRequiredViewAsType(source, R.id.recyclerviewOperators, "field 'recyclerViewOperator'", RecyclerView.class);
    target.recyclerViewSimcardType = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardType'", RecyclerView.class);
    target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
    // The view is looked up once and used for both the field cast and the click listener. The
    // description string names both, and it appears in the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", ParsiButton.class);
    viewBtnContinue = view;
    // The debouncing listener filters out rapid repeated taps, so onContinueClick is not fired
    // twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
    target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
    viewImgSelfNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyOwnNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
    viewEtPhoneNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean is passed through as the result: true marks the action as
        // consumed, false lets the editor handle it.
        return target.onPhoneNumberAction(actionId);
      }
    });
    // Only onTextChanged forwards to the fragment, with the full current text. The other two
    // callbacks do nothing.
    etPhoneNumberTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPhoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
    target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
    viewImgClearPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearPhoneNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
    target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
    viewImgSelectNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFromNumberClick();
      }
    });
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.ti_phonenumber, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInternetDetails target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewOperator = null;
    target.recyclerViewSimcardType = null;
    target.recyclerViewDurations = null;
    target.btnContinue = null;
    target.imgSelfNumber = null;
    target.etPhoneNumber = null;
    target.imgClearPhoneNumber = null;
    target.imgSelectNumber = null;
    target.textInputLayout = null;

    // Listeners are removed so the views can no longer call into the fragment after unbinding, and
    // then the view references are dropped.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewImgSelfNumber.setOnClickListener(null);
    viewImgSelfNumber = null;
    ((TextView) viewEtPhoneNumber).setOnEditorActionListener(null);
    ((TextView) viewEtPhoneNumber).removeTextChangedListener(etPhoneNumberTextWatcher);
    etPhoneNumberTextWatcher = null;
    viewEtPhoneNumber = null;
    viewImgClearPhoneNumber.setOnClickListener(null);
    viewImgClearPhoneNumber = null;
    viewImgSelectNumber.setOnClickListener(null);
    viewImgSelectNumber = null;
  }
}
