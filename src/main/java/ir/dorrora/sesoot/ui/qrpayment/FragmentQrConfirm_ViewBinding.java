/*
 * Connects FragmentQrConfirm to its inflated layout. The constructor looks up each view by id in
 * source, casts it to its widget type and stores it in the fragment's fields. It also sets a
 * debounced click listener on the confirm button that calls onConfrimClick. unbind reverses this
 * by clearing the fields and the click listener, and it can run only once per binding.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;

public class FragmentQrConfirm_ViewBinding implements Unbinder {
    private FragmentQrConfirm target;

    private View btnConfirmView;

    @UiThread
    public FragmentQrConfirm_ViewBinding(final FragmentQrConfirm target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type. The quoted text names the field in that error.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiAutoFitTextView.class);
        target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'tvMerchantName'", ParsiAutoFitTextView.class);
        target.tvTraceNumber = Utils.findRequiredViewAsType(source, R.id.tvTraceNumber, "field 'tvTraceNumber'", ParsiAutoFitTextView.class);
        target.tvTerminalId = Utils.findRequiredViewAsType(source, R.id.tvTerminalId, "field 'tvTerminalId'", ParsiAutoFitTextView.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", ParsiAutoFitTextView.class);
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfrimClick'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", ParsiButton.class);
        btnConfirmView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfrimClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentQrConfirm target = this.target;
        // A second unbind finds target already null and fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvMerchantName = null;
        target.tvTraceNumber = null;
        target.tvTerminalId = null;
        target.tvVersionName = null;
        target.btnConfirm = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
