/*
 * Confirmation dialog for a balance request. It shows a fixed amount with a description and
 * reports OK, cancel and the remember-my-choice checkbox to the listener given to newInstance. The
 * listener lives only in a field, so when it is null the buttons simply dismiss and the checkbox
 * has no effect. Both buttons close the dialog after notifying the listener.
 */
package ir.dorrora.sesoot.ui.cardbalance.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiCheckBox;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentConfirmBalanceAlert extends BaseDialogFragment {
    @BindView(R.id.tvCancel)
    ParsiTextView tvCancel;
    @BindView(R.id.tvOk)
    ParsiTextView tvOk;
    @BindView(R.id.tvDescription)
    ParsiTextView tvDesc;
    @BindView(R.id.checkboxRememberMyChoice)
    ParsiCheckBox checkboxRememberMyChoice;

    private OnAlertListener listener;

    public interface OnAlertListener {
        void onConfirm();

        void onDeny();

        void onEnabledRememberMyChoice();

        void onDisabledRemeberMyChoice();
    }

    public static FragmentConfirmBalanceAlert newInstance(OnAlertListener listener) {
        FragmentConfirmBalanceAlert fragmentConfirmBalanceAlert = new FragmentConfirmBalanceAlert();
        fragmentConfirmBalanceAlert.listener = listener;
        return fragmentConfirmBalanceAlert;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar must be dropped before the dialog's content is set, and that has not yet
        // happened when onCreateView runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_card_balance_alert, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The description is rebuilt on every resume from the constant 1206 passed through
        // formatMoneyIR, followed by a space and the string resource.
        tvDesc.setText(PidgetUtils.formatMoneyIR(String.valueOf(1206)) + " " + getString(R.string.balance_alert_desc));
    }


    @OnClick(R.id.tvOk)
    public void onOkClick() {
        // The listener is told before dismiss, while the dialog is still attached.
        if (listener != null)
            listener.onConfirm();
        dismiss();
    }

    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        if (listener != null)
            listener.onDeny();
        dismiss();
    }

    @OnCheckedChanged(R.id.checkboxRememberMyChoice)
    public void onRememberCheckedChange(boolean isChecked){
        if (listener != null) {
            // Runs on each change of the checkbox, so every toggle sends exactly one of the two
            // callbacks.
            if (isChecked)
                listener.onEnabledRememberMyChoice();
            else
                listener.onDisabledRemeberMyChoice();
        }
    }
}
