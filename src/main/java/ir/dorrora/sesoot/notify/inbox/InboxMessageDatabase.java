package ir.dorrora.sesoot.notify.inbox;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.dorrora.sesoot.SepApp;

/**
 * The inbox's own database file. Changing InboxMessage requires raising this version and adding a
 * migration.
 */
@Database(entities = {InboxMessage.class}, version = 1)
public abstract class InboxMessageDatabase extends RoomDatabase {

    private static volatile InboxMessageDatabase instance;

    public abstract InboxMessageDao getInboxMessageDao();

    /**
     * Built once per process; queries must run off the main thread.
     */
    public static InboxMessageDatabase getInstance() {
        if (instance == null) {
            synchronized (InboxMessageDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(SepApp.getContext(),
                            InboxMessageDatabase.class, "inboxMessages.db").build();
                }
            }
        }
        return instance;
    }
}
