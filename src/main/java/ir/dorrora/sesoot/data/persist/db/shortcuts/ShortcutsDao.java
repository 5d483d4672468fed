/*
 * Room data-access contract for shorutct_items: REPLACE inserts of one item or a list, delete and
 * update matched on primary key, a full-table read, and a read filtered by item_id.
 */
package ir.dorrora.sesoot.data.persist.db.shortcuts;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ShortcutsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertShortcuts(ShortcutItems items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserShortcuts(List<ShortcutItems> items);

    @Delete
    void deleteShortcutsItems(ShortcutItems items);

    @Update
    void updateShortcutItem(ShortcutItems items);

    @Query("SELECT * FROM shorutct_items")
    List<ShortcutItems> getAllShortcuts();

    /**
     * Filters on item_id, not on the primary key. The list is empty when no row matches and may
     * hold several rows sharing one item_id.
     */
    @Query("SELECT * FROM shorutct_items WHERE item_id= :itemId")
    List<ShortcutItems> checkExistsItems(int itemId);

}
