/*
 * Implements DynamicMenuDao on a RoomDatabase. An insertion adapter binds each DynamicMenuItems
 * field to a prepared INSERT OR REPLACE, and the read maps each cursor row back by column name.
 * Each insert call runs in one transaction, so a list is stored whole or not at all. Booleans are
 * written as 1 or 0, and any nonzero value reads back as true.
 */
package ir.dorrora.sesoot.data.persist.db.dynamicmenu;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicMenuDao_Impl implements DynamicMenuDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<DynamicMenuItems> __insertionAdapterOfDynamicMenuItems;

  public DynamicMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicMenuItems = new EntityInsertionAdapter<DynamicMenuItems>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets an item whose id is already stored overwrite that row. The placeholders
        // follow the column order that bind fills, 1 to 7.
        return "INSERT OR REPLACE INTO `dynamic_items`(`id`,`call_back_url`,`has_payment`,`icon_url`,`show`,`title`,`url`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicMenuItems value) {
        // Null strings are bound with bindNull. id is NOT NULL in the table, so an item with a
        // null id makes the insert fail.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCallBankUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCallBankUrl());
        }
        final int _tmp;
        // The flag is stored as an integer; for example, payment enabled binds 1 into has_payment,
        // and disabled binds 0.
        _tmp = value.isPaymentEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insertAllDynamicItems(List<DynamicMenuItems> items) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached. If any row
    // throws, every row from this call is rolled back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDynamicMenuItems.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DynamicMenuItems> getAllDynamicMenuItems() {
    final String _sql = "SELECT * FROM dynamic_items";
    // A query with zero bound arguments; it is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking up indexes by name makes column order irrelevant; a missing column makes
      // getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCallBankUrl = _cursor.getColumnIndexOrThrow("call_back_url");
      final int _cursorIndexOfIsPaymentEnabled = _cursor.getColumnIndexOrThrow("has_payment");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
      final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<DynamicMenuItems> _result = new ArrayList<DynamicMenuItems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DynamicMenuItems _item;
        _item = new DynamicMenuItems();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCallBankUrl;
        _tmpCallBankUrl = _cursor.getString(_cursorIndexOfCallBankUrl);
        _item.setCallBankUrl(_tmpCallBankUrl);
        final boolean _tmpIsPaymentEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPaymentEnabled);
        // Any nonzero integer maps to true, so 1 reads as true and 0 as false.
        _tmpIsPaymentEnabled = _tmp != 0;
        _item.setPaymentEnabled(_tmpIsPaymentEnabled);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final boolean _tmpIsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp_1 != 0;
        _item.setEnabled(_tmpIsEnabled);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
