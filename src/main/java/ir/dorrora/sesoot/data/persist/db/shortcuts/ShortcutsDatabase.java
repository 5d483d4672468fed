/*
 * Room database declaration at version 1 holding only ShortcutItems. A lazily built process-wide
 * instance backed by the file shortcutItems.db is handed out through double-checked locking.
 */
package ir.dorrora.sesoot.data.persist.db.shortcuts;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.dorrora.sesoot.SepApp;

@Database(entities = ShortcutItems.class, version = 1)
public abstract class ShortcutsDatabase extends RoomDatabase {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built database.
     */
    private static volatile ShortcutsDatabase instance;

    public abstract ShortcutsDao getShortcutsDao();

    public static ShortcutsDatabase getInstance() {
        if (instance == null) {
            synchronized (ShortcutsDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = Room.databaseBuilder(SepApp.getContext(), ShortcutsDatabase.class, "shortcutItems.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
