/*
 * Shows the outcome of a transaction with merchant, amount and body text. It has an ignore button
 * that just dismisses and a return button that dismisses and then calls the supplied click
 * callback. On success it also starts a 20 second countdown that shows the remaining seconds and
 * presses the return button itself when it ends. On failure it shows only the failure status. All
 * inputs are kept in fields set by newInstance, not in the fragment arguments.
 */
package ir.dorrora.mobilepayment.binder.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.views.SepTextView;

public class ResultDialog extends DialogFragment {

    private View view;
    private String merchantDetails = "";
    private String amountDetails = "";
    private String bodyText = "";
    private View.OnClickListener returnCallback;
    private boolean success;
    private TextView adsText;
    private CountDownTimer countDownTimer;
    private Button returnButton;

    public ResultDialog() {
    }

    /**
     * Fields are assigned directly, so an instance recreated through the empty constructor has
     * empty texts, no callback and success set to false.
     */
    public static ResultDialog newInstance(String merchantDetails, String bodyText,
                                           String amountDetails, View.OnClickListener buttonCallback,
                                           boolean success) {

        ResultDialog dialog = new ResultDialog();

        dialog.merchantDetails = merchantDetails;
        dialog.bodyText = bodyText;
        dialog.amountDetails = amountDetails;
        dialog.returnCallback = buttonCallback;
        dialog.success = success;

        return dialog;
    }

    /**
     * Must run after view is inflated in onCreateView, because every lookup goes through it.
     */
    private void setupViews() {

        adsText = view.findViewById(R.id.ads_txt);

        TextView merchantText = view.findViewById(R.id.merchant_details);
        merchantText.setText(merchantDetails);
        TextView statusText = view.findViewById(R.id.transaction_status);
        TextView amountText = view.findViewById(R.id.amount_details);
        amountText.setText(amountDetails);
        SepTextView pspText = view.findViewById(R.id.psp_name);
        TextView bodyTextView = view.findViewById(R.id.body_txt);
        bodyTextView.setText(bodyText);
        pspText.setText("شرکت نمونه   00000 - 000");

        Button buttonIgnore = view.findViewById(R.id.dialog_ignore_button);
        buttonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        returnButton = view.findViewById(R.id.dialog_return_merchat_app_button);

        // Cancels the countdown first, so a manual press stops the automatic press from firing
        // later; it then dismisses and calls the callback with the pressed view.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
                dismiss();

                if (returnCallback != null)
                    returnCallback.onClick(v);
            }
        });

        // Only the success path creates the timer, so countDownTimer stays null on failure; the
        // return button's null check covers that case.
        if (success) {
            adsText.setVisibility(View.VISIBLE);
            adsText.setText("تراکنش موفق");
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.zz_sep_title_trx_ok);
            returnButton.setText(R.string.zz_sep_return_callback);
            adsText.setVisibility(View.VISIBLE);

            // returns to the merchant app automatically after 20 seconds
            countDownTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds are the remainder within the current minute: with 19400 ms left this
                    // gives 19400 % 60000 / 1000 = 19, which is shown with the seconds label.
                    long mSeconds = millisUntilFinished / 60000;
                    long seconds = ((millisUntilFinished % 60000) / 1000);
                    adsText.setText(seconds + " ثانیه");
                }

                @Override
                public void onFinish() {
                    // Pressing the button in code runs the same path as a user tap: cancel,
                    // dismiss, then callback.
                    returnButton.performClick();
                }
            };
            countDownTimer.start();
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.zz_sep_title_trx_nok);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Neither the back key nor an outside touch closes this dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        view = inflater.inflate(R.layout.zz_sep_dlg_trx_result, container, false);
        setupViews();

        return view;
    }
}
