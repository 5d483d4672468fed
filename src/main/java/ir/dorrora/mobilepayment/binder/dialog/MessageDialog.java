/*
 * Shows a message dialog with one button that cannot be canceled. newInstance stores the message
 * and a fatal flag in the fragment arguments and keeps the confirm listener in a field;
 * onCreateView then inflates the layout and bindViews fills it. The fatal flag picks the button
 * label, abort payment or confirm. Pressing the button dismisses the dialog and then calls the
 * listener. The shown flag becomes true when the views are bound and false on the button press or
 * in onDismiss, and isShown exposes it.
 */
package ir.dorrora.mobilepayment.binder.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.views.SepTextView;

public class MessageDialog extends DialogFragment {

    private View view;
    private SepTextView actionButton;
    private SepTextView messageView;
    /**
     * Kept only in a field, not in the arguments; setRetainInstance(true) in onCreateView keeps
     * this instance, and with it the listener, across configuration changes.
     */
    private OnConfirmListener listener;
    private boolean shown = false;

    public static MessageDialog newInstance(@Nullable String message, boolean isFatal,
                                            OnConfirmListener listener) {

        MessageDialog messageDialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("is_fatal", isFatal);

        messageDialog.setArguments(bundle);
        messageDialog.listener = listener;

        return messageDialog;
    }

    private void bindViews() {

        shown = true;
        messageView = view.findViewById(R.id.tvDesc);
        actionButton = view.findViewById(R.id.btnAction);

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses the underlying Dialog, then the fragment, and clears shown before the
                // listener runs, so the listener sees the dialog as closed.
                getDialog().dismiss();

                MessageDialog.this.dismiss();
                shown = false;

                if (listener != null)
                    listener.onConfirm();
            }
        });

        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("message"))
            messageView.setText(bundle.getString("message"));

        // Without the key the button keeps its layout text; true selects the abort-payment label
        // and false the confirm label.
        if (bundle != null && bundle.containsKey("is_fatal")) {
            if (bundle.getBoolean("is_fatal"))
                actionButton.setText(getString(R.string.zz_abort_payment));
            else
                actionButton.setText(getString(R.string.zz_sep_confirm));
        }
    }

    public boolean isShown() {
        return shown;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes the dialog; onStart applies the same
        // settings again.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.zz_sep_dlg_general_msg, container, false);
        setRetainInstance(true);

        bindViews();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Stretches the window to full width and lets its height follow the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnConfirmListener {

        void onConfirm();
    }
}
