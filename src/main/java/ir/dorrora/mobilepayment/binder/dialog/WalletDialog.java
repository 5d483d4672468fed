/*
 * Lets the user choose between card payment and wallet payment. newInstance keeps the amount, the
 * balance and the choice listener in fields. onCreateView inflates the layout and looks up its
 * views, and onResume formats both amounts in rials and wires the two buttons. Either button
 * dismisses the dialog before calling onCardPay or onWalletPay. The back key and outside touches
 * do not cancel the dialog.
 */
package ir.dorrora.mobilepayment.binder.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.jalali.AppUtils;
import ir.dorrora.mobilepayment.binder.views.SepButton;
import ir.dorrora.mobilepayment.binder.views.SepTextView;

public class WalletDialog extends DialogFragment {

    private View view;
    private SepTextView amountText;
    private SepTextView balanceText;
    private SepButton cardButton;
    private SepButton walletButton;

    private String amount;
    private String balance;

    /**
     * Like amount and balance, it lives only in a field; setRetainInstance(true) keeps this
     * instance across configuration changes.
     */
    private PaymentChoiceListener listener;

    public static WalletDialog newInstance(String amount, String balance,
                                           PaymentChoiceListener listener) {

        WalletDialog messageDialog = new WalletDialog();

        messageDialog.balance = balance;
        messageDialog.amount = amount;

        messageDialog.listener = listener;

        return messageDialog;
    }

    /**
     * Only looks up views; texts and click listeners are set in onResume, which runs after
     * onCreateView.
     */
    private void bindViews() {

        amountText = view.findViewById(R.id.tvAmount);
        balanceText = view.findViewById(R.id.tvWalletBalance);
        cardButton = view.findViewById(R.id.zz_btn_pay_with_card);
        walletButton = view.findViewById(R.id.zz_btn_pay_with_wallet);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.zz_sep_dlg_wallet, container, false);
        setRetainInstance(true);

        bindViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // String.valueOf turns a null amount or balance into the text "null" before formatAmount
        // receives it.
        amountText.setText(AppUtils.formatAmount(String.valueOf(amount)) + " "
                + getString(R.string.zz_sep_rial));
        balanceText.setText(AppUtils.formatAmount(String.valueOf(balance)) + " "
                + getString(R.string.zz_sep_rial));
        // Listeners are reassigned on each resume, so each new listener replaces the previous one
        // rather than adding to it.
        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the Dialog and the fragment before notifying, so the listener runs
                // with the dialog already closed.
                getDialog().dismiss();

                dismiss();
                if (listener != null)
                    listener.onCardPay();
            }
        });

        walletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();

                dismiss();
                if (listener != null)
                    listener.onWalletPay();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Full width, with the height following the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each button press makes exactly one of these calls, after the dialog has been dismissed.
     */
    public interface PaymentChoiceListener {

        void onWalletPay();

        void onCardPay();
    }
}
