/*
 * Room data access interface for transaction_shortcut, covering insert, delete, two single-column
 * updates by id, and an observed list of all rows.
 */
package ir.dorrora.sesoot.shortcut.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TransactionShortcutDao {

    /**
     * REPLACE means inserting an entity whose id already exists overwrites that row, while id 0
     * inserts a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertShortcut(TransactionShortcut transactionShortcut);

    @Delete
    void deleteShortcut(TransactionShortcut transactionShortcut);

    @Query("UPDATE transaction_shortcut SET user_description=:userDescription  Where id= :id")
    void updateShortcutUserDescription(int id, String userDescription);

    @Query("UPDATE transaction_shortcut SET counter=:newCounter Where id= :id")
    void updateShortcutTransactionCounter(int id, int newCounter);

    /**
     * Ascending order puts the lowest counter first. The LiveData re-runs the query whenever the
     * table changes.
     */
    @Query("SELECT * FROM transaction_shortcut ORDER BY counter")
    LiveData<List<TransactionShortcut>> getAllShortcuts();

}
