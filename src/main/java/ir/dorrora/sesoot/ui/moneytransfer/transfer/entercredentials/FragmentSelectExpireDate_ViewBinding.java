/*
 * Connects the expiry-date dialog to its inflated layout. The constructor looks up both pickers by
 * id, assigns them into the dialog's fields and routes clicks on the confirm button to
 * onConfirmButtonClick. unbind reverses this and can succeed only once per binding.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.ParsiNumberPicker;

public class FragmentSelectExpireDate_ViewBinding implements Unbinder {

    private FragmentSelectExpireDate target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View confirmButton;

    @UiThread
    public FragmentSelectExpireDate_ViewBinding(FragmentSelectExpireDate target, View source) {
        this.target = target;

        target.numberPickerMonth = Utils.findRequiredViewAsType(source, R.id.numberPickerMonth, "field 'numberPickerMonth'", ParsiNumberPicker.class);
        target.numberPickerYear = Utils.findRequiredViewAsType(source, R.id.numberPickerYear, "field 'numberPickerYear'", ParsiNumberPicker.class);

        confirmButton = Utils.findRequiredView(source, R.id.btnBet, "method 'onConfirmButtonClick'");
        // The debouncing listener drops a click that arrives right after another one, so a single
        // tap does not run the confirm handler twice.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSelectExpireDate target = this.target;
        // A null target marks a binding that is already cleared, so a second unbind call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberPickerMonth = null;
        target.numberPickerYear = null;

        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }

}
