/*
 * Builds the SQLite layer for the shortcut database. createOpenHelper gives a RoomOpenHelper a
 * delegate that creates, drops and checks the single transaction_shortcut table, then passes the
 * callback to the configured open-helper factory. When the database opens, onOpen stores it and
 * starts the invalidation tracker, which watches transaction_shortcut so observers hear about
 * writes. clearAllTables empties the table in a transaction, then checkpoints and vacuums.
 * transactionShortcutDao lazily creates one DAO that the whole database shares.
 */
package ir.dorrora.sesoot.shortcut.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class TransactionShortcutDatabase_Impl extends TransactionShortcutDatabase {
  /**
   * Volatile so that the unlocked null check in transactionShortcutDao only sees a DAO that
   * another thread has fully constructed.
   */
  private volatile TransactionShortcutDao _transactionShortcutDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The first string passed after the delegate is the same
    // literal that createAllTables writes into room_master_table, so the stored hash and the
    // expected hash match on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only service_data and user_description may be null; type and counter must be given on
        // every row, and id is assigned by AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `service_data` TEXT, `user_description` TEXT, `counter` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one master row, so running this again
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"62d7dfe308c5b37dec0969cb728a022a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the app table is dropped; room_master_table stays and createAllTables rewrites its
        // single row.
        _db.execSQL("DROP TABLE IF EXISTS `transaction_shortcut`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the guard before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker and the callbacks run, so they work against the
        // database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTransactionShortcut = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, NOT NULL flag and primary-key position; id is position 1 and
        // the other columns 0. These values must stay in step with the CREATE TABLE statement
        // above.
        _columnsTransactionShortcut.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransactionShortcut.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTransactionShortcut.put("service_data", new TableInfo.Column("service_data", "TEXT", false, 0));
        _columnsTransactionShortcut.put("user_description", new TableInfo.Column("user_description", "TEXT", false, 0));
        _columnsTransactionShortcut.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionShortcut = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionShortcut = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionShortcut = new TableInfo("transaction_shortcut", _columnsTransactionShortcut, _foreignKeysTransactionShortcut, _indicesTransactionShortcut);
        // Reads the real schema from the database. Any difference in columns, types, nullability,
        // keys or indices throws, so a change to the table must update both the CREATE statement
        // and this expected map.
        final TableInfo _existingTransactionShortcut = TableInfo.read(_db, "transaction_shortcut");
        if (! _infoTransactionShortcut.equals(_existingTransactionShortcut)) {
          throw new IllegalStateException("Migration didn't properly handle transaction_shortcut(ir.dorrora.sesoot.shortcut.data.TransactionShortcut).\n"
                  + " Expected:\n" + _infoTransactionShortcut + "\n"
                  + " Found:\n" + _existingTransactionShortcut);
        }
      }
    }, "62d7dfe308c5b37dec0969cb728a022a", "5342fd3eb545d4ec2dd44f875ce56f6c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only transaction_shortcut is tracked, so only writes to it refresh observed queries.
    return new InvalidationTracker(this, "transaction_shortcut");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk, so the call is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `transaction_shortcut`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint pushes write-ahead-log contents into the main file. VACUUM runs only when
      // no outer transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TransactionShortcutDao transactionShortcutDao() {
    // Double-checked locking: the first call takes the lock and creates the DAO, and later calls
    // return the cached one without locking.
    if (_transactionShortcutDao != null) {
      return _transactionShortcutDao;
    } else {
      synchronized(this) {
        if(_transactionShortcutDao == null) {
          _transactionShortcutDao = new TransactionShortcutDao_Impl(this);
        }
        return _transactionShortcutDao;
      }
    }
  }
}
