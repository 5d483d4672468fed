/*
 * Room access interface for dynamic_items: a bulk insert that replaces rows with an existing
 * primary key, and a read of every row.
 */
package ir.dorrora.sesoot.data.persist.db.dynamicmenu;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DynamicMenuDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDynamicItems(List<DynamicMenuItems> items);

    @Query("SELECT * FROM dynamic_items")
    List<DynamicMenuItems> getAllDynamicMenuItems();
}
