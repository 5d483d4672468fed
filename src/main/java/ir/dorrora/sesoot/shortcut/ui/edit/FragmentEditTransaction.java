/*
 * Dialog for editing a transaction shortcut's user description, acting as the view for a
 * PresenterEditTransaction. The shortcut and result listener from newInstance are held until the
 * first onResume. That first resume creates the presenter, attaches this view and hands both
 * values over, which fills the text field. On confirm, the presenter reads getDescription, passes
 * an edited copy to the listener and calls exit to dismiss. onDestroy detaches the presenter and
 * drops the presenter, the listener and the shortcut.
 */
package ir.dorrora.sesoot.shortcut.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.shortcut.data.TransactionShortcut;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentEditTransaction extends BaseDialogFragment implements EditTransactionContract.ViewContract {

    @BindView(R.id.etEditTransactionDesc)
    ParsiEditText etEditTransactionDesc;

    private TransactionShortcut transaction;
    private EditTransactionContract.onEditTransactionListener editListener;
    private EditTransactionContract.PresenterContract presenter;

    public static FragmentEditTransaction newInstance(TransactionShortcut transactionShortcut, EditTransactionContract.onEditTransactionListener editListener) {
        FragmentEditTransaction fragment = new FragmentEditTransaction();
        fragment.transaction = transactionShortcut;
        fragment.editListener = editListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_transaction_repeat_edit, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check limits setup to the first resume, so coming back to the dialog later does
        // not reset the text the user has typed.
        if (presenter == null) {
            presenter = new PresenterEditTransaction();
            // The view must be attached before the request, because the request calls back into
            // setDescription through the presenter's view field.
            presenter.attachView(this);
            requestEditTransaction();
        }
    }

    private void requestEditTransaction() {
        presenter.onEditTransactionRequested(transaction,editListener);
    }

    @OnClick(R.id.btnConfirmEditTransaction)
    public void onConfirmEditClick() {
        presenter.onConfirmEditTransactionClick();
    }

    @Override
    public void setDescription(String description) {
        etEditTransactionDesc.setText(transaction.getUserDescription());
    }

    @Override
    public String getDescription() {
        // Returns the current text in the field; the presenter calls this at confirm time to build
        // the edited shortcut.
        return etEditTransactionDesc.getText().toString();
    }

    @Override
    public void exit() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only after the first resume, so a dialog destroyed before that
        // skips the cleanup.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            editListener = null;
            transaction = null;
        }

    }
}
