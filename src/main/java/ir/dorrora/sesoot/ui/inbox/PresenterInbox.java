/*
 * Loads all inbox messages from InboxMessageRepository when a view attaches, and delivers them
 * through MainThreadImpl 250 ms after the repository answers, between showLoading and hideLoading.
 * Deleting reloads the whole list, while marking as read only updates the repository and the
 * message object the view already holds. Loading, deleting and marking each return early unless
 * PresenterUtils accepts the current view.
 */
package ir.dorrora.sesoot.ui.inbox;

import ir.dorrora.sesoot.notify.inbox.InboxMessage;
import ir.dorrora.sesoot.notify.inbox.InboxMessageRepository;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;

import java.util.List;

public class PresenterInbox implements InboxContract.PresenterContract {

    private InboxContract.ViewContract view;

    PresenterInbox() {

    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (InboxContract.ViewContract) view;
        // Loading starts at once, so attaching is what fills the screen.
        loadInboxMessages();
    }

    private void loadInboxMessages() {
        if (!isAllowedToProceed()) return;

        view.showLoading();
        InboxMessageRepository.getInstance().getAllInboxMessages(new InboxMessageRepository.OnDbOprationListener() {
            @Override
            public void onSuccess(final List<InboxMessage> messages) {
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left the inbox meanwhile.
                        if (view == null) return;
                        view.hideLoading();
                        view.showMessages(messages);
                    }
                }, 250L);

            }
        });
    }

    @Override
    public void onDeleteClick(InboxMessage message) {
        if (!isAllowedToProceed()) return;

        InboxMessageRepository.getInstance().deleteInboxMessage(message);
        // After the delete the full list is fetched again, which shows the loading indicator
        // again.
        loadInboxMessages();
    }

    @Override
    public void onMarkAsRead(InboxMessage message) {
        if (!isAllowedToProceed()) return;

        // The flag is set on the object passed in, the same one held in the fragment's adapter
        // list, so no reload is needed for the row to stay read.
        message.setRead(true);
        InboxMessageRepository.getInstance().updateUnReadMessage(message);
    }

    @Override
    public void onNotifActionButtonClick(InboxMessage message) {

    }

    @Override
    public void detachView() {
        // The delayed delivery checks this field and drops the result once it is null.
        view = null;
    }
}
