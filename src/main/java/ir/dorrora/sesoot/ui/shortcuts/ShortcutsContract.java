/*
 * Defines the two sides of the shortcuts screen: the view methods the presenter calls to show
 * slots, services, transactions and messages, and the presenter methods the view calls for clicks,
 * saves, deletes and transaction taps.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.data.remote.model.lasttransaction.ResponseLastTransaction;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.AbstractLastTransactionPaymentContract;

import java.util.ArrayList;

public interface ShortcutsContract
{

    /**
     * Extends the last-transaction payment view, so the presenter can also call navigateToPayment
     * and the payment result messages on it.
     */
    interface ViewContract extends AbstractLastTransactionPaymentContract.BaseView
    {
        void showShortcutItems(ArrayList<ShortcutItems> shortcutItems, ArrayList<ShortcutItems> serviceItems);

        void setEmptyShortcutItem(ShortcutItems items);

        boolean isNetWorkAvailable();

        void showDuplicateMessage();

        void addShortcuts(ShortcutItems items, int position);

        /**
         * Takes a ShortcutsDiffUtil so the view can work out which rows changed between the old
         * and new lists.
         */
        void showUpdatedItems(ArrayList<ShortcutItems> items,ShortcutsDiffUtil shortcutsDiffUtil);

        void showTransactions(ArrayList<ResponseLastTransaction.LastTransactionList> transactions);
    }


    interface PresenterContract extends AbstractContract.BasePresenter
    {
        void duplicateClicked();

        void navigateToRequestedItem(int itemId);

        void saveShortcutItem(ShortcutItems items, int position);

        void deleteShortcutItem(ShortcutItems items, int position);

        void onTransactionClick(ResponseLastTransaction.LastTransaction lastTransaction);
    }
}
