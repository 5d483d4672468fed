/*
 * Supplies the concrete Room database behind InboxMessageDatabase. It provides an open helper that
 * creates, opens and checks the inbox_messages table, an invalidation tracker over that table, a
 * method that empties it, and a lazily built DAO. Room calls createOpenHelper while building the
 * database, and the delegate's methods then run on the helper's create and open events. onOpen
 * stores the database and starts the tracker before any registered callback sees it.
 */
package ir.dorrora.sesoot.notify.inbox;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxMessageDatabase_Impl extends InboxMessageDatabase {
  private volatile InboxMessageDao _inboxMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and must match the version in @Database.
    // The two strings after the delegate are the identity hashes Room compares on open with the
    // one kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This DDL, the entity annotations and the expected TableInfo in validateMigration must
        // describe the same table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notif_id` TEXT, `title` TEXT, `description` TEXT, `action` TEXT, `target` TEXT, `date` INTEGER NOT NULL, `is_read` INTEGER NOT NULL)");
        // room_master_table holds the identity hash that later opens are checked against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6de833133b8b7587852bf8dfad4c2d07\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped here; room_master_table is left as it is.
        _db.execSQL("DROP TABLE IF EXISTS `inbox_messages`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and may be null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // a callback that queries or observes the table finds both ready.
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
        // Column arguments are name, type, notNull and primary-key position; id is key column 1.
        final HashMap<String, TableInfo.Column> _columnsInboxMessages = new HashMap<String, TableInfo.Column>(8);
        _columnsInboxMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInboxMessages.put("notif_id", new TableInfo.Column("notif_id", "TEXT", false, 0));
        _columnsInboxMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsInboxMessages.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsInboxMessages.put("action", new TableInfo.Column("action", "TEXT", false, 0));
        _columnsInboxMessages.put("target", new TableInfo.Column("target", "TEXT", false, 0));
        _columnsInboxMessages.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsInboxMessages.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxMessages = new TableInfo("inbox_messages", _columnsInboxMessages, _foreignKeysInboxMessages, _indicesInboxMessages);
        // TableInfo.read reads the columns, foreign keys and indices the file really has. Any
        // difference from the expected table, such as date being nullable, throws with both
        // descriptions.
        final TableInfo _existingInboxMessages = TableInfo.read(_db, "inbox_messages");
        if (! _infoInboxMessages.equals(_existingInboxMessages)) {
          throw new IllegalStateException("Migration didn't properly handle inbox_messages(ir.dorrora.sesoot.notify.inbox.InboxMessage).\n"
                  + " Expected:\n" + _infoInboxMessages + "\n"
                  + " Found:\n" + _existingInboxMessages);
        }
      }
    }, "6de833133b8b7587852bf8dfad4c2d07", "ccd35033e25d2899c3762079faa83502");
    // The file name comes from the builder, which is "inboxMessages.db" in
    // InboxMessageDatabase.getInstance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only inbox_messages is tracked, so observers are told about writes to that one table.
    return new InvalidationTracker(this, "inbox_messages");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `inbox_messages`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete fails. The full WAL checkpoint that follows moves
      // the log into the main file, and its cursor is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InboxMessageDao getInboxMessageDao() {
    // Double-checked lazy creation: the volatile field is read once without the lock, then checked
    // again under it, so two threads can't build two DAOs.
    if (_inboxMessageDao != null) {
      return _inboxMessageDao;
    } else {
      synchronized(this) {
        if(_inboxMessageDao == null) {
          _inboxMessageDao = new InboxMessageDao_Impl(this);
        }
        return _inboxMessageDao;
      }
    }
  }
}
