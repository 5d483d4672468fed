/*
 * Drives the edit dialog. onEditTransactionRequested stores the shortcut and the listener, then
 * asks the view to show the description. onConfirmEditTransactionClick builds a new shortcut from
 * the stored one's type, service data, repeat counter and id, plus the view's current text, then
 * hands it to the listener and closes the view. attachView must come before both calls, since each
 * one uses the view.
 */
package ir.dorrora.sesoot.shortcut.ui.edit;

import ir.dorrora.sesoot.shortcut.data.TransactionShortcut;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterEditTransaction implements EditTransactionContract.PresenterContract {

    private EditTransactionContract.ViewContract view;
    private TransactionShortcut transaction;
    private EditTransactionContract.onEditTransactionListener editListener;
    private String description;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // Throws ClassCastException when the given view does not implement ViewContract.
        this.view = (EditTransactionContract.ViewContract) view;
    }

    @Override
    public void onConfirmEditTransactionClick() {
        if (isAllowedToProceed()) {
            // A fresh object is built, so the stored shortcut is not modified here; only the
            // listener receives the new description.
            TransactionShortcut editedTransaction = new TransactionShortcut();
            editedTransaction.setType(transaction.getType());
            editedTransaction.setServiceData(transaction.getServiceData());
            editedTransaction.setRepeatCounter(transaction.getRepeatCounter());
            editedTransaction.setId(transaction.getId());
            editedTransaction.setUserDescription(view.getDescription());

            if (editListener != null) {
                editListener.onConfirmEditClick(editedTransaction);
            }

            // The view closes even when no listener was set.
            view.exit();
        }
    }

    @Override
    public void onEditTransactionRequested(TransactionShortcut data, EditTransactionContract.onEditTransactionListener listener) {
        this.transaction = data;
        this.editListener = listener;
        showDescription();
    }

    private void showDescription() {
        view.setDescription(description);
    }

    @Override
    public void detachView() {
        // The listener is cleared along with the view, so the presenter keeps no reference to the
        // caller after detaching.
        this.view = null;
        editListener = null;
    }
}
