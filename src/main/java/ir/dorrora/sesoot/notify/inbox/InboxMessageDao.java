package ir.dorrora.sesoot.notify.inbox;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface InboxMessageDao {

    /**
     * The row id is generated, so every call adds a new row.
     */
    @Insert
    void insertInboxMessage(InboxMessage message);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM inbox_messages ORDER BY date DESC")
    List<InboxMessage> getAllInboxMessages();

    /**
     * Rows match on id alone.
     */
    @Delete
    void deleteInboxMessage(InboxMessage message);

    @Update
    void updateInboxMessage(InboxMessage message);
}
