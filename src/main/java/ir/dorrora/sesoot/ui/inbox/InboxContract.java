/*
 * Pairs the inbox screen with its presenter: the view shows a message list or an empty-inbox
 * notice, and the presenter receives delete, mark-as-read and action-button events for single
 * messages.
 */
package ir.dorrora.sesoot.ui.inbox;

import ir.dorrora.sesoot.notify.inbox.InboxMessage;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.List;

public interface InboxContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showMessages(List<InboxMessage> messages);

        void showEmptyInboxMessage();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onDeleteClick(InboxMessage message);

        void onMarkAsRead(InboxMessage message);

        void onNotifActionButtonClick(InboxMessage message);
    }
}
