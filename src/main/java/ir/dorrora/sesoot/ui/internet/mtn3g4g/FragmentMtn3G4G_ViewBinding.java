/*
 * Binds the fragment's view fields and handler methods to the inflated layout, then undoes this in
 * unbind. The constructor finds each required view by id, casts it to the field's type, stores it
 * on the fragment, and attaches listeners that forward clicks, the editor action and text changes
 * to the fragment's methods. Views that carry listeners are also kept in this object's own fields,
 * so unbind can detach those exact listeners. unbind clears the fragment's fields and may be
 * called only once.
 */
package ir.dorrora.sesoot.ui.internet.mtn3g4g;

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

public class FragmentMtn3G4G_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and a null value marks the bindings as already cleared.
     */
    private FragmentMtn3G4G target;

    /**
     * These view references are kept only so unbind can remove the listeners attached to them.
     */
    private View viewSelectSelfNumber;
    private View viewPhoneNumber;
    /**
     * The same watcher instance is kept because removeTextChangedListener needs that exact object.
     */
    private TextWatcher phoneNumberTextWatcher;
    private View viewClearPhoneNumber;
    private View viewSelectNumber;

    @UiThread
    public FragmentMtn3G4G_ViewBinding(final FragmentMtn3G4G target, View source) {
        this.target = target;

        View view;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
        // The description string names the field and method, and appears in the error raised if
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
        target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
        viewSelectSelfNumber = view;
        // The debouncing listener keeps a quick burst of taps from starting the same action
        // several times.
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
                // Only the action id is forwarded, and the fragment's boolean result decides
                // whether the editor action is consumed.
                return target.onPhoneNumberAction(p1);
            }
        });
        // Only onTextChanged forwards to the fragment, and the other two callbacks do nothing.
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
        // These four views have no listeners, so only the fragment fields are set and no reference
        // is kept here.
        target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
        target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
        target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
        target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMtn3G4G target = this.target;
        // A second unbind throws instead of repeating the cleanup.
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

        // Removing the listeners stops the views from holding references back into the fragment
        // through these anonymous classes.
        viewSelectSelfNumber.setOnClickListener(null);
        viewSelectSelfNumber = null;
        ((TextView) viewPhoneNumber).setOnEditorActionListener(null);
        ((TextView) viewPhoneNumber).removeTextChangedListener(phoneNumberTextWatcher);
        // The watcher is removed before its reference is dropped, while the edit text is still
        // reachable through viewPhoneNumber.
        phoneNumberTextWatcher = null;
        viewPhoneNumber = null;
        viewClearPhoneNumber.setOnClickListener(null);
        viewClearPhoneNumber = null;
        viewSelectNumber.setOnClickListener(null);
        viewSelectNumber = null;
    }
}
