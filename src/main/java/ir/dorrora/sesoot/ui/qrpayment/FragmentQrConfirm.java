/*
 * Shows a dialog that lists a scanned purchase's merchant, terminal, trace number, amount and
 * version, and reports the user's choice through OnConfirmListener. newInstance copies the values
 * out of PurchaseData into plain fields, and onResume writes them into the bound views. The
 * confirm button calls the listener and then dismisses the dialog. Dismissal ends in onDismiss,
 * which calls onCancelClick.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentQrConfirm extends BaseDialogFragment {

    public interface OnConfirmListener {
        public void onConfirmClick();

        public void onCancelClick();
    }

    private OnConfirmListener listener;
    private String amount;
    private String terminalId;
    private String merchantName;
    private String traceNumber;
    private String version;
    @BindView(R.id.tvMerchantName)
    ParsiAutoFitTextView tvMerchantName;
    @BindView(R.id.tvTraceNumber)
    ParsiAutoFitTextView tvTraceNumber;
    @BindView(R.id.tvTerminalId)
    ParsiAutoFitTextView tvTerminalId;
    @BindView(R.id.tvVersionName)
    ParsiAutoFitTextView tvVersionName;
    @BindView(R.id.tvAmount)
    ParsiAutoFitTextView tvAmount;
    @BindView(R.id.btnConfirm)
    ParsiButton btnConfirm;

    public FragmentQrConfirm() {
    }

    /**
     * purchaseData must be non-null because its getters are called at once. listener must be
     * non-null too, because onDismiss and onConfrimClick call it without a null check.
     */
    public static FragmentQrConfirm newInstance(PurchaseData purchaseData, FragmentQrConfirm.OnConfirmListener listener) {

        FragmentQrConfirm frg = new FragmentQrConfirm();
        frg.listener = listener;
        frg.amount = purchaseData.getAmount();
        frg.terminalId = purchaseData.getTerminal();
        frg.merchantName = purchaseData.getMerchantName();
        frg.traceNumber = purchaseData.getTraceNumber();
        frg.version = purchaseData.getVersion();
        return frg;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // This must run before the dialog's content is added, which happens after onCreateView
        // returns, so the dialog shows only the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_qr_confirm, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onCancelClick();
    }

    private void updateViews() {


        StringBuilder stringBuilder = new StringBuilder();
        // The amount text is the amount grouped with commas by PidgetUtils.formatAmount, followed
        // by a space and a fixed suffix string.
        stringBuilder.append(PidgetUtils.formatAmount(amount, ",")).append(" \u0631\u06cc\u0627\u0644");
        tvMerchantName.setText(merchantName);
        tvTerminalId.setText(terminalId);
        tvTraceNumber.setText(traceNumber);
        tvAmount.setText(stringBuilder);
        tvVersionName.setText(version);

    }

    /**
     * Reports the confirmation first, then closes the dialog.
     */
    @OnClick(R.id.btnConfirm)
    public void onConfrimClick() {
        listener.onConfirmClick();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
