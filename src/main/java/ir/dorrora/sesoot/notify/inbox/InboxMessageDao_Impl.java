/*
 * Implements InboxMessageDao over a RoomDatabase using three statement adapters built once in the
 * constructor, one each for insert, delete and update, plus a hand-written query for the list.
 * Insert and update share bindMessage for the eight columns; update then binds the id again as its
 * WHERE key, while delete binds only the id. Each write wraps its adapter in begin, set-successful
 * and end. The read walks a cursor and closes it in finally together with the query.
 */
package ir.dorrora.sesoot.notify.inbox;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Each write runs in its own transaction. Each read copies every column into a fresh InboxMessage
 * through its setters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxMessageDao_Impl implements InboxMessageDao {
  // The database that every adapter is built on and every call runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfInboxMessage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInboxMessage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInboxMessage;

  public InboxMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: its SQL comes from createQuery, and bind fills the parameters for each
    // message passed in.
    this.__insertionAdapterOfInboxMessage = new EntityInsertionAdapter<InboxMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite generates the row id.
        return "INSERT OR ABORT INTO `inbox_messages` (`id`,`notif_id`,`title`,`description`,`action`,`target`,`date`,`is_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxMessage value) {
        bindMessage(stmt, value);
      }
    };
    // Delete adapter: it binds only the id, so the other fields of the message passed in don't
    // matter.
    this.__deletionAdapterOfInboxMessage = new EntityDeletionOrUpdateAdapter<InboxMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `inbox_messages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxMessage value) {
        // The insert turns an id of 0 into a generated id, so no row has id 0, and deleting a
        // message that was never stored changes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInboxMessage = new EntityDeletionOrUpdateAdapter<InboxMessage>(__db) {
      @Override
      public String createQuery() {
        // Parameter 9 is the WHERE key, bound from the same id as parameter 1.
        return "UPDATE OR ABORT `inbox_messages` SET `id` = ?,`notif_id` = ?,`title` = ?,`description` = ?,`action` = ?,`target` = ?,`date` = ?,`is_read` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxMessage value) {
        bindMessage(stmt, value);
        // The WHERE key; a message whose id is 0 matches no row, so its update does nothing.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * Binds the eight columns in table order to parameters 1 to 8; nullable text is bound as NULL.
   */
  private static void bindMessage(SupportSQLiteStatement stmt, InboxMessage value) {
    // An id of 0 bound here becomes NULL in the insert SQL; in the update it rewrites id to its
    // own value.
    stmt.bindLong(1, value.getId());
    bindText(stmt, 2, value.getNotifId());
    bindText(stmt, 3, value.getTitle());
    bindText(stmt, 4, value.getDescription());
    bindText(stmt, 5, value.getAction());
    bindText(stmt, 6, value.getTarget());
    stmt.bindLong(7, value.getDate());
    final int _tmp;
    _tmp = value.isRead() ? 1 : 0;
    stmt.bindLong(8, _tmp);
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
    // A null field is bound through bindNull, so it is stored as SQL NULL.
    if (text == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, text);
    }
  }

  @Override
  public void insertInboxMessage(InboxMessage message) {
    // If setTransactionSuccessful is not reached before endTransaction, the write is rolled back.
    __db.beginTransaction();
    try {
      // OR ABORT makes a constraint failure throw, which skips setTransactionSuccessful, and the
      // finally block then rolls back.
      __insertionAdapterOfInboxMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInboxMessage(InboxMessage message) {
    __db.beginTransaction();
    try {
      // Runs the delete for this one message; an id with no row affects nothing.
      __deletionAdapterOfInboxMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateInboxMessage(InboxMessage message) {
    __db.beginTransaction();
    try {
      // A failure throws before the transaction is marked successful, so the finally block rolls
      // it back.
      __updateAdapterOfInboxMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InboxMessage> getAllInboxMessages() {
    final String _sql = "SELECT * FROM inbox_messages ORDER BY date DESC";
    // Zero bind arguments, since the SQL has no parameters; the acquired query is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, and throw if a column is
      // missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notif_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("is_read");
      // Sized to the row count up front; an empty table gives an empty list, not null.
      final List<InboxMessage> _result = new ArrayList<InboxMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InboxMessage _item;
        _item = new InboxMessage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setNotifId(_cursor.getString(_cursorIndexOfNotifId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setAction(_cursor.getString(_cursorIndexOfAction));
        _item.setTarget(_cursor.getString(_cursorIndexOfTarget));
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero integer reads as read, and only 0 reads as unread.
        _item.setRead(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the query is then released back to Room, even when reading
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}
