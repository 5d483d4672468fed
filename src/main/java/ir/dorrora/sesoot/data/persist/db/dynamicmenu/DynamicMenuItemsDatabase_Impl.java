/*
 * Concrete DynamicMenuItemsDatabase that gives Room the open-helper callbacks to create, drop and
 * check the dynamic_items schema, an invalidation tracker for that table, and a lazily created
 * DAO. createOpenHelper wraps these callbacks in a RoomOpenHelper for version 1 and passes them to
 * the configured SQLite helper factory.
 */
package ir.dorrora.sesoot.data.persist.db.dynamicmenu;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicMenuItemsDatabase_Impl extends DynamicMenuItemsDatabase {
  // volatile so the check in getDynamicMenuDao without the lock sees a fully built DAO.
  private volatile DynamicMenuDao _dynamicMenuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags must agree with validateMigration's expected table
        // and with DynamicMenuItems' annotations; booleans are INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_items` (`id` TEXT NOT NULL, `call_back_url` TEXT, `has_payment` INTEGER NOT NULL, `icon_url` TEXT, `show` INTEGER NOT NULL, `title` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here is the same one passed to the RoomOpenHelper constructor below,
        // so the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0f8bf02858c912b8a98285850cfef015\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only dynamic_items; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `dynamic_items`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to any callbacks added on the builder; mCallbacks is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database and starts invalidation tracking before the user callbacks
        // run, so those callbacks get a ready database.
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
        // Expected shape of each column: name, type, not-null, and primary-key position (1 for id,
        // 0 for the rest); the table has no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsDynamicItems = new HashMap<String, TableInfo.Column>(7);
        _columnsDynamicItems.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDynamicItems.put("call_back_url", new TableInfo.Column("call_back_url", "TEXT", false, 0));
        _columnsDynamicItems.put("has_payment", new TableInfo.Column("has_payment", "INTEGER", true, 0));
        _columnsDynamicItems.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        _columnsDynamicItems.put("show", new TableInfo.Column("show", "INTEGER", true, 0));
        _columnsDynamicItems.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDynamicItems.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicItems = new TableInfo("dynamic_items", _columnsDynamicItems, _foreignKeysDynamicItems, _indicesDynamicItems);
        final TableInfo _existingDynamicItems = TableInfo.read(_db, "dynamic_items");
        // A table that differs after a migration throws IllegalStateException listing the expected
        // and found shapes, so the open stops.
        if (! _infoDynamicItems.equals(_existingDynamicItems)) {
          throw new IllegalStateException("Migration didn't properly handle dynamic_items(ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuItems).\n"
                  + " Expected:\n" + _infoDynamicItems + "\n"
                  + " Found:\n" + _existingDynamicItems);
        }
      }
    }, "0f8bf02858c912b8a98285850cfef015", "0665a05049481de4577451a76289c1f8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper with the database name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only dynamic_items is tracked for changes.
    return new InvalidationTracker(this, "dynamic_items");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when this is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row in a transaction. After it ends, a full WAL checkpoint runs, and VACUUM
      // runs only when no outer transaction is still open.
      _db.execSQL("DELETE FROM `dynamic_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DynamicMenuDao getDynamicMenuDao() {
    // Returns without locking once set; the synchronized block checks again, so concurrent first
    // calls share one DAO.
    if (_dynamicMenuDao != null) {
      return _dynamicMenuDao;
    } else {
      synchronized(this) {
        if(_dynamicMenuDao == null) {
          _dynamicMenuDao = new DynamicMenuDao_Impl(this);
        }
        return _dynamicMenuDao;
      }
    }
  }
}
