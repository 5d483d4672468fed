/*
 * Connects FragmentSimBalance's annotated fields and handler methods to the views under a given
 * root. The constructor looks up each id, casts it to the field's type and stores it in the
 * fragment. Where a handler is declared, it also attaches a listener that calls the fragment's
 * method. Views that carry listeners are also kept here so unbind can remove those listeners.
 * unbind clears the fragment's fields and this object's references and works only once: a second
 * call throws IllegalStateException.
 */
package ir.dorrora.sesoot.ui.bill.simbalance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentSimBalance_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; it is nulled by unbind, which is how a repeated unbind is
     * detected.
     */
    private FragmentSimBalance target;

    /**
     * Only views with listeners are kept, since unbind needs them to detach; views bound only to
     * fields are not stored.
     */
    private View phoneNumberView;
    private TextWatcher phoneNumberWatcher;
    private View clearPhoneNumberView;
    private View selectSelfNumberView;
    private View getBalanceView;
    private View selectNumberView;
    private View payEndTermView;
    private View payMidTermView;

    @UiThread
    public FragmentSimBalance_ViewBinding(FragmentSimBalance target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has the wrong type; the text
        // names the field in that error.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearSimBalance, "field 'linearLayout'", LinearLayout.class);
        // One lookup serves the field and three handlers, so the description names all of them for
        // the error message.
        view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', method 'onPhoneNumberTextChanged', and method 'OnTextChangedPhoneNumber'");
        target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
        phoneNumberView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The handler's return value is passed through, so true from onPhoneNumberAction
                // consumes the Done action.
                return target.onPhoneNumberAction(actionId);
            }
        });
        // Kept in a field so unbind can remove this exact watcher instance.
        phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fragment handlers run on every change, in this order; the before and after
                // callbacks do nothing.
                target.onPhoneNumberTextChanged();
                target.OnTextChangedPhoneNumber(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneNumberWatcher);
        view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
        target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
        clearPhoneNumberView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        clearPhoneNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearPhoneNumberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelectSelfNumber' and method 'onSelectSelfNumberClick'");
        target.imgSelectSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelectSelfNumber'", AppCompatImageView.class);
        selectSelfNumberView = view;
        selectSelfNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectSelfNumberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGetBalance, "field 'btnGetBalance' and method 'onGetBalance'");
        target.btnGetBalance = Utils.castView(view, R.id.btnGetBalance, "field 'btnGetBalance'", ParsiButton.class);
        getBalanceView = view;
        getBalanceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGetBalance();
            }
        });
        target.tvMidTermPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvMidTermPhoneNumber, "field 'tvMidTermPhoneNumber'", ParsiTextView.class);
        target.tvMidTermAmount = Utils.findRequiredViewAsType(source, R.id.tvMidTermAmount, "field 'tvMidTermAmount'", ParsiTextView.class);
        target.tvEndTermPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvEndTermPhoneNumber, "field 'tvEndTermPhoneNumber'", ParsiTextView.class);
        target.tvEndTermAmount = Utils.findRequiredViewAsType(source, R.id.tvEndTermAmount, "field 'tvEndTermAmount'", ParsiTextView.class);
        view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
        target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
        selectNumberView = view;
        selectNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectFromNumberClick();
            }
        });
        target.linearChargeHeader = Utils.findRequiredViewAsType(source, R.id.linearChargeHeader, "field 'linearChargeHeader'", LinearLayout.class);
        target.linearMidTerm = Utils.findRequiredViewAsType(source, R.id.linearMidTerm, "field 'linearMidTerm'", LinearLayout.class);
        target.linearEndTerm = Utils.findRequiredViewAsType(source, R.id.linearEndTerm, "field 'linearEndTerm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPayEndTerm, "field 'btnPayEndTerm' and method 'onPayEndTermClick'");
        target.btnPayEndTerm = Utils.castView(view, R.id.btnPayEndTerm, "field 'btnPayEndTerm'", ParsiButton.class);
        payEndTermView = view;
        payEndTermView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayEndTermClick();
            }
        });
        // This button has a click handler but no field, so only the listener and the view
        // reference are stored.
        view = Utils.findRequiredView(source, R.id.btnPayMidTerm, "method 'onPayMidTermClick'");
        payMidTermView = view;
        payMidTermView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayMidTermClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSimBalance target = this.target;
        // Fails fast on a second unbind instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step throws, another unbind is still refused.
        this.target = null;

        // After this, fragment code that reads these fields sees null until a new binding is made.
        target.linearLayout = null;
        target.etPhoneNumber = null;
        target.imgClearPhoneNumber = null;
        target.imgSelectSelfNumber = null;
        target.btnGetBalance = null;
        target.tvMidTermPhoneNumber = null;
        target.tvMidTermAmount = null;
        target.tvEndTermPhoneNumber = null;
        target.tvEndTermAmount = null;
        target.imgSelectNumber = null;
        target.linearChargeHeader = null;
        target.linearMidTerm = null;
        target.linearEndTerm = null;
        target.btnPayEndTerm = null;

        ((TextView) phoneNumberView).setOnEditorActionListener(null);
        ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
        // Removing the editor and text listeners stops typing from calling into the fragment after
        // unbind.
        phoneNumberWatcher = null;
        phoneNumberView = null;
        // Each click listener is removed before its view reference is dropped, so the view no
        // longer holds a path back to the fragment.
        clearPhoneNumberView.setOnClickListener(null);
        clearPhoneNumberView = null;
        selectSelfNumberView.setOnClickListener(null);
        selectSelfNumberView = null;
        getBalanceView.setOnClickListener(null);
        getBalanceView = null;
        selectNumberView.setOnClickListener(null);
        selectNumberView = null;
        payEndTermView.setOnClickListener(null);
        payEndTermView = null;
        payMidTermView.setOnClickListener(null);
        payMidTermView = null;
    }
}
