/*
 * Defines the pieces of the edit-description screen. The presenter receives the shortcut and the
 * result listener, then the confirm click. The view shows and reads the description text and
 * closes itself. The listener receives the edited shortcut.
 */
package ir.dorrora.sesoot.shortcut.ui.edit;

import ir.dorrora.sesoot.shortcut.data.TransactionShortcut;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface EditTransactionContract {

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onConfirmEditTransactionClick();

        void onEditTransactionRequested(TransactionShortcut transaction, onEditTransactionListener editListener);
    }

    interface ViewContract extends AbstractContract.BaseView {
        void setDescription(String description);

        String getDescription();

        void exit();
    }

    interface onEditTransactionListener {
        void onConfirmEditClick(TransactionShortcut transactionShortcut);
    }
}
