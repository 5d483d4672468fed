/*
 * Connects FragmentPersianDatePicker to its inflated layout. It finds the date picker and stores
 * it in the fragment's field, and it sends clicks on the confirm button to onConfirmDate. unbind
 * reverses both steps and may run only once per binding.
 */
package ir.dorrora.sesoot.ui.userprofile.datepicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.PersianDatePicker;

public class FragmentPersianDatePicker_ViewBinding implements Unbinder {
    private FragmentPersianDatePicker target;

    /**
     * The confirm button is kept here only so that unbind can remove its listener; the fragment
     * has no field for it.
     */
    private View viewConfirm;

    @UiThread
    public FragmentPersianDatePicker_ViewBinding(final FragmentPersianDatePicker target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks this id or the view is not a
        // PersianDatePicker, so a layout mismatch fails at bind time.
        target.persianDatePicker = Utils.findRequiredViewAsType(source, R.id.datepicker, "field 'persianDatePicker'", PersianDatePicker.class);
        view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onConfirmDate'");
        viewConfirm = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on confirm does
        // not deliver the date twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmDate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentPersianDatePicker target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.persianDatePicker = null;

        // Removing the listener drops the anonymous class's reference to the fragment along with
        // the view.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
