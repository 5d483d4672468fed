package ir.dorrora.sesoot.notify.inbox;

import ir.dorrora.sesoot.notify.model.NotifMessage;
import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Store of the push messages shown in the inbox. Every call returns at once; the database work
 * runs on one background thread, in the order the calls were made, so a reload asked for after a
 * delete never sees the deleted message.
 */
public class InboxMessageRepository {

    private static InboxMessageRepository instance;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final InboxMessageDatabase database;

    private InboxMessageRepository() {
        database = InboxMessageDatabase.getInstance();
    }

    public static InboxMessageRepository getInstance() {
        if (instance == null) {
            instance = new InboxMessageRepository();
        }
        return instance;
    }

    /**
     * Adds a received notification to the inbox as unread, dated now.
     */
    public void saveNotifications(final NotifMessage message) {
        final InboxMessage inboxMessage = new InboxMessage(message, System.currentTimeMillis());
        execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.getInboxMessageDao().insertInboxMessage(inboxMessage);
            }
        });
    }

    /**
     * The listener gets every message, newest first, on the background thread.
     */
    public void getAllInboxMessages(final OnDbOprationListener listener) {
        execute(new AbstractInteractor() {
            @Override
            public void run() {
                List<InboxMessage> messages = database.getInboxMessageDao().getAllInboxMessages();
                if (listener != null) {
                    listener.onSuccess(messages);
                }
            }
        });
    }

    public void deleteInboxMessage(final InboxMessage message) {
        execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.getInboxMessageDao().deleteInboxMessage(message);
            }
        });
    }

    /**
     * Stores the message's read flag (and its other fields) as they are now.
     */
    public void updateUnReadMessage(final InboxMessage message) {
        execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.getInboxMessageDao().updateInboxMessage(message);
            }
        });
    }

    private void execute(final AbstractInteractor interactor) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                interactor.run();
                interactor.onFinished();
            }
        });
    }

    public interface OnDbOprationListener {
        void onSuccess(List<InboxMessage> messages);
    }
}
