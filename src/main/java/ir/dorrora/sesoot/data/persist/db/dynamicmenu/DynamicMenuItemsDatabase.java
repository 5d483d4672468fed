/*
 * Room database holding only the dynamic_items table at version 1, built once in dynamicItems.db
 * with the context from SepApp and shared through getInstance.
 */
package ir.dorrora.sesoot.data.persist.db.dynamicmenu;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.dorrora.sesoot.SepApp;

@Database(entities = {DynamicMenuItems.class}, version = 1)
public abstract class DynamicMenuItemsDatabase extends RoomDatabase {

    private static volatile DynamicMenuItemsDatabase instance;

    public abstract DynamicMenuDao getDynamicMenuDao();

    public static DynamicMenuItemsDatabase getInstance() {
        if (instance == null) {
            // Double-checked locking on a volatile field, so concurrent first calls still build
            // only one database.
            synchronized (DynamicMenuItemsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(SepApp.getContext(),
                            DynamicMenuItemsDatabase.class, "dynamicItems.db").build();
                }
            }
        }
        return instance;
    }
}
