/*
 * Shows a title-less confirm dialog for deleting a transaction, with the type and description
 * strings handed to newInstance. The strings and the listener are kept in plain fields, and
 * onResume copies the text into the views. The confirm button runs the listener and then dismisses
 * the dialog. The cancel button only dismisses it.
 */
package ir.dorrora.sesoot.shortcut.ui.delete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentConfirmDeleteTransaction extends BaseDialogFragment {

    /**
     * Callback the caller supplies to act on a confirmed delete; it runs before the dialog closes.
     */
    public interface onConfirmListener {
        void onConfirmClick();
    }

    @BindView(R.id.tvTransactionType)
    ParsiTextView tvTransactionType;
    @BindView(R.id.tvTransactionDesc)
    ParsiTextView tvTransactionDesc;
    @BindView(R.id.btnConfirmDelete)
    ParsiTextView btnCoonfirmDelete;
    @BindView(R.id.btnCancelDelete)
    ParsiTextView btnCanclDelete;

    private String transactionType;
    private String transactionDesc;
    private onConfirmListener confirmListener;

    /**
     * The three values are stored as given; a null listener makes the confirm button just close
     * the dialog.
     */
    public static FragmentConfirmDeleteTransaction newInstance(String transactionType, String transactionDesc, onConfirmListener confirmListener) {
        FragmentConfirmDeleteTransaction fragment = new FragmentConfirmDeleteTransaction();
        fragment.transactionType = transactionType;
        fragment.transactionDesc = transactionDesc;
        fragment.confirmListener = confirmListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar has to be turned off before the dialog's content is set, so this comes
        // ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_repeat_transaction_delete_confirm, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The text is set on every resume, so returning to the dialog re-applies the same two
        // strings to the views.
        bindTransactionInfo();
    }

    private void bindTransactionInfo() {
        tvTransactionType.setText(transactionType);
        tvTransactionDesc.setText(transactionDesc);
    }

    @OnClick(R.id.btnCancelDelete)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btnConfirmDelete)
    public void onConfirmClick() {
        // Dismiss follows whether or not a listener was given, so confirm always closes the dialog
        // after any callback.
        if (confirmListener != null) {
            confirmListener.onConfirmClick();
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
