/*
 * Concrete ShortcutsDatabase. Its open helper delegate creates, drops and validates the
 * shorutct_items schema. It also supplies an invalidation tracker on that table, a clearAllTables
 * that empties the table, and a lazily built ShortcutsDao_Impl shared by all callers of this
 * database. The identity hash written into room_master_table at creation is what later opens
 * compare against to detect a schema that differs from this code.
 */
package ir.dorrora.sesoot.data.persist.db.shortcuts;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortcutsDatabase_Impl extends ShortcutsDatabase {
  private volatile ShortcutsDao _shortcutsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must equal the version declared on ShortcutsDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only item_title may be NULL; the ints and the boolean are INTEGER NOT NULL. This must
        // stay identical to the expected TableInfo in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shorutct_items` (`id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_title` TEXT, `icon_res_id` INTEGER NOT NULL, `keep_original_color` INTEGER NOT NULL, `item_background_color` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"64f6bfaf17b82ba11bf3a22822646c77\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `shorutct_items`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards to callbacks registered on the database builder. The builder in getInstance
        // adds none, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is initialised on it and before
        // any user callback runs.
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
        // Expected schema. Each Column takes a name, an SQL type, a not-null flag and a
        // primary-key position; id is position 1 and every other column is 0.
        final HashMap<String, TableInfo.Column> _columnsShorutctItems = new HashMap<String, TableInfo.Column>(6);
        _columnsShorutctItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShorutctItems.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0));
        _columnsShorutctItems.put("item_title", new TableInfo.Column("item_title", "TEXT", false, 0));
        _columnsShorutctItems.put("icon_res_id", new TableInfo.Column("icon_res_id", "INTEGER", true, 0));
        _columnsShorutctItems.put("keep_original_color", new TableInfo.Column("keep_original_color", "INTEGER", true, 0));
        _columnsShorutctItems.put("item_background_color", new TableInfo.Column("item_background_color", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShorutctItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShorutctItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShorutctItems = new TableInfo("shorutct_items", _columnsShorutctItems, _foreignKeysShorutctItems, _indicesShorutctItems);
        final TableInfo _existingShorutctItems = TableInfo.read(_db, "shorutct_items");
        // Any difference between the expected table and the one read from disk, such as a changed
        // type or nullability, stops startup with both descriptions in the message.
        if (! _infoShorutctItems.equals(_existingShorutctItems)) {
          throw new IllegalStateException("Migration didn't properly handle shorutct_items(ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems).\n"
                  + " Expected:\n" + _infoShorutctItems + "\n"
                  + " Found:\n" + _existingShorutctItems);
        }
      }
    }, "64f6bfaf17b82ba11bf3a22822646c77", "b8b8c68aa6063e9366d61cc833aef8be");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches only shorutct_items, the sole table of this database.
    return new InvalidationTracker(this, "shorutct_items");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shorutct_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM only when no outer
      // transaction is still open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ShortcutsDao getShortcutsDao() {
    // Fast path without locking; the volatile field makes a DAO built by another thread visible
    // here.
    if (_shortcutsDao != null) {
      return _shortcutsDao;
    } else {
      synchronized(this) {
        if(_shortcutsDao == null) {
          // Created once per database and then reused for every later call.
          _shortcutsDao = new ShortcutsDao_Impl(this);
        }
        return _shortcutsDao;
      }
    }
  }
}
