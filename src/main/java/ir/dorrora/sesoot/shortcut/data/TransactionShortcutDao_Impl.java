/*
 * Implements TransactionShortcutDao against a RoomDatabase. Each write binds entity fields or
 * arguments into a prepared SQLite statement and runs it inside a database transaction. The list
 * query is wrapped in LiveData that re-runs whenever transaction_shortcut changes. Insert and
 * delete go through entity adapters. The two updates reuse SharedSQLiteStatement objects, which
 * must be acquired before binding and released after the transaction ends. service_data passes
 * through TransactionTypeConverter as a string on both write and read.
 */
package ir.dorrora.sesoot.shortcut.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.dorrora.sesoot.shortcut.model.BaseServiceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TransactionShortcutDao_Impl implements TransactionShortcutDao {
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter __insertionAdapterOfTransactionShortcut;
  
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTransactionShortcut;
  
  private final SharedSQLiteStatement __preparedStmtOfUpdateShortcutUserDescription;
  
  private final SharedSQLiteStatement __preparedStmtOfUpdateShortcutTransactionCounter;
  
  public TransactionShortcutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionShortcut = new EntityInsertionAdapter<TransactionShortcut>(__db) {
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL so SQLite assigns a fresh id, while a
        // nonzero id replaces that row. A new TransactionShortcut(...) with id 0 adds a row; an
        // entity read back with id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `transaction_shortcut`(`id`,`type`,`service_data`,`user_description`,`counter`) VALUES (nullif(?, 0),?,?,?,?)";
      }
      
      public void bind(SupportSQLiteStatement stmt, TransactionShortcut value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // A null converter result is stored as SQL NULL rather than bound as a string.
        final String _tmp = TransactionTypeConverter.fromBaseTransactionData(value.getServiceData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getUserDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserDescription());
        }
        stmt.bindLong(5, value.getRepeatCounter());
      }
    };
    this.__deletionAdapterOfTransactionShortcut = new EntityDeletionOrUpdateAdapter<TransactionShortcut>(__db) {
      public String createQuery() {
        // Matches on id only; the other fields are ignored, and an unknown id deletes nothing
        // without error.
        return "DELETE FROM `transaction_shortcut` WHERE `id` = ?";
      }
      
      public void bind(SupportSQLiteStatement stmt, TransactionShortcut value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateShortcutUserDescription = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Placeholder 1 is the description and placeholder 2 is the id, and the bind calls below
        // follow that order.
        final String _query = "UPDATE transaction_shortcut SET user_description=?  Where id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShortcutTransactionCounter = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "UPDATE transaction_shortcut SET counter=? Where id= ?";
        return _query;
      }
    };
  }
  
  @Override
  public void insertShortcut(TransactionShortcut transactionShortcut) {
    // setTransactionSuccessful must run before endTransaction or the insert is rolled back. An
    // exception skips it, so a failed insert leaves no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionShortcut.insert(transactionShortcut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
  
  @Override
  public void deleteShortcut(TransactionShortcut transactionShortcut) {
    __db.beginTransaction();
    try {
      // The number of deleted rows returned by handle is not used.
      __deletionAdapterOfTransactionShortcut.handle(transactionShortcut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
  
  @Override
  public void updateShortcutUserDescription(int id, String userDescription) {
    // The shared statement is acquired before the transaction. The finally block releases it for
    // reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShortcutUserDescription.acquire();
    __db.beginTransaction();
    try {
      // A null description is written as SQL NULL, clearing the column.
      if (userDescription == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userDescription);
      }
      _stmt.bindLong(2, id);
      // An id that matches no row updates zero rows and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShortcutUserDescription.release(_stmt);
    }
  }
  
  @Override
  public void updateShortcutTransactionCounter(int id, int newCounter) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShortcutTransactionCounter.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, newCounter);
      _stmt.bindLong(2, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShortcutTransactionCounter.release(_stmt);
    }
  }
  
  @Override
  public LiveData<List<TransactionShortcut>> getAllShortcuts() {
    final String _sql = "SELECT * FROM transaction_shortcut ORDER BY counter";
    // The query has no bind arguments, hence the argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the caller's thread.
    return new ComputableLiveData<List<TransactionShortcut>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;
  
      @Override
      protected List<TransactionShortcut> compute() {
        // The observer is created and registered on the first compute only. It is held weakly by
        // the tracker, so it does not keep this LiveData alive. On a table change it calls
        // invalidate, which re-runs compute while the LiveData is active.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("transaction_shortcut") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally even if reading a column or converting service_data
        // throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow fails fast with an exception if the table lacks an expected
          // column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfServiceData = _cursor.getColumnIndexOrThrow("service_data");
          final int _cursorIndexOfUserDescription = _cursor.getColumnIndexOrThrow("user_description");
          final int _cursorIndexOfRepeatCounter = _cursor.getColumnIndexOrThrow("counter");
          final List<TransactionShortcut> _result = new ArrayList<TransactionShortcut>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionShortcut _item;
            _item = new TransactionShortcut();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final BaseServiceData _tmpServiceData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfServiceData);
            // A NULL service_data column reaches the converter as a null string.
            _tmpServiceData = TransactionTypeConverter.toBaseTransactionData(_tmp);
            _item.setServiceData(_tmpServiceData);
            final String _tmpUserDescription;
            _tmpUserDescription = _cursor.getString(_cursorIndexOfUserDescription);
            _item.setUserDescription(_tmpUserDescription);
            final int _tmpRepeatCounter;
            _tmpRepeatCounter = _cursor.getInt(_cursorIndexOfRepeatCounter);
            _item.setRepeatCounter(_tmpRepeatCounter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
  
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
