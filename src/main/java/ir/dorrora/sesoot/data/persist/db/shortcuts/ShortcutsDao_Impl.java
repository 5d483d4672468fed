/*
 * Implements ShortcutsDao against a RoomDatabase. The constructor builds three statement adapters
 * once; each turns a ShortcutItems into bound INSERT OR REPLACE, DELETE or UPDATE OR ABORT
 * arguments. Every write method wraps its adapter call in a transaction. The two queries acquire a
 * RoomSQLiteQuery, look up column indexes by name once, then copy each cursor row into a new
 * ShortcutItems through its setters. Bind positions follow the column order written in each SQL
 * string, so changing a column list means changing the matching bind calls.
 */
package ir.dorrora.sesoot.data.persist.db.shortcuts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortcutsDao_Impl implements ShortcutsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfShortcutItems;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfShortcutItems;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfShortcutItems;

  public ShortcutsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 6 follow the column list in the INSERT text: id, item_id, item_title,
    // icon_res_id, keep_original_color, item_background_color.
    this.__insertionAdapterOfShortcutItems = new EntityInsertionAdapter<ShortcutItems>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shorutct_items`(`id`,`item_id`,`item_title`,`icon_res_id`,`keep_original_color`,`item_background_color`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortcutItems value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        // The title is the only nullable column, so a null title is bound as SQL NULL instead of
        // being passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getIconResId());
        final int _tmp;
        // The boolean is stored as 1 or 0; the read paths turn any nonzero value back into true.
        _tmp = value.isKeepOriginalColor() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getItemBackgroundColor());
      }
    };
    this.__deletionAdapterOfShortcutItems = new EntityDeletionOrUpdateAdapter<ShortcutItems>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the row with that id is deleted even if the item's
        // other fields differ from what is stored.
        return "DELETE FROM `shorutct_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortcutItems value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfShortcutItems = new EntityDeletionOrUpdateAdapter<ShortcutItems>(__db) {
      @Override
      public String createQuery() {
        // Position 7 is the WHERE id, bound to the same value as position 1, so an update never
        // moves a row to another id. An item whose id has no row changes nothing.
        return "UPDATE OR ABORT `shorutct_items` SET `id` = ?,`item_id` = ?,`item_title` = ?,`icon_res_id` = ?,`keep_original_color` = ?,`item_background_color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortcutItems value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getIconResId());
        final int _tmp;
        _tmp = value.isKeepOriginalColor() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getItemBackgroundColor());
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insertShortcuts(ShortcutItems items) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortcutItems.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserShortcuts(List<ShortcutItems> items) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part-way commits none of it.
      // Items later in the list overwrite earlier ones that share an id.
      __insertionAdapterOfShortcutItems.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteShortcutsItems(ShortcutItems items) {
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here.
      __deletionAdapterOfShortcutItems.handle(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShortcutItem(ShortcutItems items) {
    __db.beginTransaction();
    try {
      __updateAdapterOfShortcutItems.handle(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ShortcutItems> getAllShortcuts() {
    final String _sql = "SELECT * FROM shorutct_items";
    // Zero bind arguments. The pooled statement is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once before the loop. getColumnIndexOrThrow throws if a column is
      // missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("item_title");
      final int _cursorIndexOfIconResId = _cursor.getColumnIndexOrThrow("icon_res_id");
      final int _cursorIndexOfKeepOriginalColor = _cursor.getColumnIndexOrThrow("keep_original_color");
      final int _cursorIndexOfItemBackgroundColor = _cursor.getColumnIndexOrThrow("item_background_color");
      // Presized to the row count; the list is empty, not null, when the table has no rows.
      final List<ShortcutItems> _result = new ArrayList<ShortcutItems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortcutItems _item;
        _item = new ShortcutItems();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpTitle;
        // getString yields null for a NULL item_title, which keeps a null title intact on the
        // round trip.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpIconResId;
        _tmpIconResId = _cursor.getInt(_cursorIndexOfIconResId);
        _item.setIconResId(_tmpIconResId);
        final boolean _tmpKeepOriginalColor;
        final int _tmp;
        // For example, a stored 1 becomes true and a stored 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfKeepOriginalColor);
        _tmpKeepOriginalColor = _tmp != 0;
        _item.setKeepOriginalColor(_tmpKeepOriginalColor);
        final int _tmpItemBackgroundColor;
        _tmpItemBackgroundColor = _cursor.getInt(_cursorIndexOfItemBackgroundColor);
        _item.setItemBackgroundColor(_tmpItemBackgroundColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShortcutItems> checkExistsItems(int itemId) {
    final String _sql = "SELECT * FROM shorutct_items WHERE item_id= ?";
    // One bind argument; the item id is bound at index 1 for the item_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("item_title");
      final int _cursorIndexOfIconResId = _cursor.getColumnIndexOrThrow("icon_res_id");
      final int _cursorIndexOfKeepOriginalColor = _cursor.getColumnIndexOrThrow("keep_original_color");
      final int _cursorIndexOfItemBackgroundColor = _cursor.getColumnIndexOrThrow("item_background_color");
      // Empty when no row has the requested item_id.
      final List<ShortcutItems> _result = new ArrayList<ShortcutItems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortcutItems _item;
        _item = new ShortcutItems();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpIconResId;
        _tmpIconResId = _cursor.getInt(_cursorIndexOfIconResId);
        _item.setIconResId(_tmpIconResId);
        final boolean _tmpKeepOriginalColor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKeepOriginalColor);
        _tmpKeepOriginalColor = _tmp != 0;
        _item.setKeepOriginalColor(_tmpKeepOriginalColor);
        final int _tmpItemBackgroundColor;
        _tmpItemBackgroundColor = _cursor.getInt(_cursorIndexOfItemBackgroundColor);
        _item.setItemBackgroundColor(_tmpItemBackgroundColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
