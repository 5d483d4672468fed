/*
 * Holds the single Room database file "shortcuts.db", with TransactionShortcut at schema version 1
 * and TransactionTypeConverter for the service payload, and exposes its DAO. getInstance builds
 * the database lazily from the application context returned by SepApp.
 */
package ir.dorrora.sesoot.shortcut.data;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import ir.dorrora.sesoot.SepApp;

@Database(entities = TransactionShortcut.class, version = 1)
@TypeConverters(TransactionTypeConverter.class)
public abstract class TransactionShortcutDatabase extends RoomDatabase {
    /**
     * volatile makes a fully built instance visible to other threads that skip the synchronized
     * block.
     */
    private static volatile TransactionShortcutDatabase instance;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two racing threads from each building a database.
     */
    public static TransactionShortcutDatabase getInstance() {
        if (instance == null) {
            synchronized (TransactionShortcutDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(SepApp.getContext(),
                            TransactionShortcutDatabase.class, "shortcuts.db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract TransactionShortcutDao transactionShortcutDao();
}
