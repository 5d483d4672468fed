/*
 * Stores string key/value settings in one SQLite table named settings, through a single lazily
 * created helper. The typed getters and update overloads turn values into strings and parse them
 * back. Every lookup goes through findByKey, which returns null when a key is absent, and the
 * getters insert the default when it is missing, so a read can also write. Reads and writes are
 * synchronized on the one instance, and each insert, update or delete closes the helper
 * afterwards, so the next call reopens the database.
 */
package ir.dorrora.sesoot.data.persist.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;

import java.util.ArrayList;

public class AppSettings extends SQLiteOpenHelper {
    /**
     * The one helper shared by all callers; getInstance creates it on first use.
     */
    private static AppSettings instance = null;

    /**
     * Private, so instances come only from getInstance; it opens settings_db at schema version 1
     * with the application context from SepApp.
     */
    private AppSettings() {
        super(SepApp.getContext(), "settings_db", null, 1);
    }

    public static AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings();
        return instance;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE (key) ON CONFLICT REPLACE makes inserting an existing key replace the old row
        // instead of failing, so each key has at most one row, and findByKey takes it as the first
        // match.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE settings(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT,value TEXT,UNIQUE (key) ON CONFLICT REPLACE);";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    /**
     * Any version change drops the table and recreates it empty, which loses every stored setting.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS settings");
        onCreate(sqLiteDatabase);
    }

    /**
     * Reads columns by position (0 id, 1 key, 2 value), in the order onCreate declares them. An
     * empty table gives an empty list. On an exception the trace is printed and the rows read so
     * far are returned. The cursor is closed in finally on every path.
     */
    public synchronized ArrayList<SettingObject> getAll() {

        ArrayList<SettingObject> settingObjects = new ArrayList<>();
        String selectQuery = "SELECT  * FROM settings";
        Cursor cursor = null;
        try {
            cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SettingObject settingObject = new SettingObject();
                    settingObject.setId(cursor.getInt(0));
                    settingObject.setKey(cursor.getString(1));
                    settingObject.setValue(cursor.getString(2));
                    // Adding setting to list
                    settingObjects.add(settingObject);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return settingObjects;
    }

    /**
     * Returns the stored value, or stores defaultValue first and returns it as read back. Example:
     * on an empty table, getString("lang", "fa") inserts (lang, fa) and returns "fa", and a later
     * getString("lang", "en") still returns "fa".
     */
    public synchronized String getString(String key, String defaultValue) {
        String result;
        SettingObject settingObject = findByKey(key);
        if (settingObject != null)
            result = settingObject.getValue();
        else {
            putSetting(key, defaultValue);
            result = findByKey(key).getValue();
        }
        return result;
    }

    /**
     * The default is stored as its decimal string and parsed back. A stored value that is not an
     * int, such as "1.5" written by update(key, 1.5), makes parseInt throw NumberFormatException.
     */
    public synchronized int getInt(String key, int defaultValue) {
        String result = getString(key, String.valueOf(defaultValue));
        return Integer.parseInt(result);
    }

    public synchronized long getLong(String key, long defaultValue) {
        String result = getString(key, String.valueOf(defaultValue));
        return Long.parseLong(result);
    }

    public synchronized double getDouble(String key, double defaultValue) {
        String result = getString(key, String.valueOf(defaultValue));
        return Double.parseDouble(result);
    }

    public synchronized float getFloat(String key, float defaultValue) {
        String result = getString(key, String.valueOf(defaultValue));
        return Float.parseFloat(result);
    }

    /**
     * parseBoolean gives true only for "true" in any letter case, so any other stored text, "1"
     * included, reads as false and never throws.
     */
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        String result = getString(key, String.valueOf(defaultValue));
        return Boolean.parseBoolean(result);
    }

    /**
     * Upserts the key: an existing row is updated by its id, otherwise a new row is inserted.
     * getString calls this only after findByKey found nothing, so from there it inserts.
     */
    private synchronized void putSetting(String key, String value) {
        SettingObject settingObject = findByKey(key);
        if (settingObject != null) {
            settingObject.setValue(value);
            updateSetting(settingObject);
        } else {
            settingObject = new SettingObject();
            settingObject.setKey(key);
            settingObject.setValue(value);
            insertSetting(settingObject);
        }
    }

    /**
     * Public write with the same upsert rule; a new key goes through putSetting, which repeats the
     * lookup before it inserts.
     */
    public synchronized void update(String key, String value) {
        SettingObject settingObject = findByKey(key);
        if (settingObject != null) {
            settingObject.setValue(value);
            updateSetting(settingObject);
        } else
            putSetting(key, value);
    }

    /**
     * Has the same effect as update(key, String.valueOf(value)); for example update("count", 3)
     * stores "3".
     */
    public synchronized void update(String key, int value) {
        SettingObject settingObject = findByKey(key);
        if (settingObject != null) {
            settingObject.setValue(String.valueOf(value));
            updateSetting(settingObject);
        } else
            putSetting(key, String.valueOf(value));
    }

    /**
     * This overload and the boolean, float and double ones convert with String.valueOf and
     * delegate; for example true becomes "true" and 2.0f becomes "2.0".
     */
    public synchronized void update(String key, long value) {
        update(key, String.valueOf(value));
    }

    public synchronized void update(String key, boolean value) {
        update(key, String.valueOf(value));
    }

    public synchronized void update(String key, float value) {
        update(key, String.valueOf(value));
    }

    public synchronized void update(String key, double value) {
        update(key, String.valueOf(value));
    }

    /**
     * Deletes the key's row by its id. When the key is not stored it throws NullPointerException
     * with a message, so callers must check first or catch it.
     */
    public synchronized void delete(String key) {
        SettingObject object = findByKey(key);
        if (object != null)
            deleteSetting(object);
        else
            throw new NullPointerException("the key you want to delete does not exist");
    }

    /**
     * Parameterized lookup that returns null when the key is absent or the query throws, after
     * printing the trace. Columns are read by position, as in getAll.
     */
    private synchronized SettingObject findByKey(String settingKey) {
        String selectQuery = "SELECT  * FROM settings WHERE key = ?";
        SettingObject settingObject = null;
        Cursor cursor = null;
        try {
            cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{settingKey});
            if (cursor.moveToFirst()) {
                settingObject = new SettingObject();
                settingObject.setId(cursor.getInt(0));
                settingObject.setKey(cursor.getString(1));
                settingObject.setValue(cursor.getString(2));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return settingObject;
    }

    /**
     * Checks whether the settings file can be opened read-write by opening it directly, outside
     * the helper, and closing it at once. On SQLException checkDB stays null, so the result is
     * false, and the helper is closed.
     */
    private synchronized boolean databaseExists() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = SepApp.getContext().getDatabasePath("settings_db").getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

            checkDB.close();
        } catch (SQLException e) {
            e.printStackTrace();
            //database does't exist yet.
            this.close();
        }
        return checkDB != null;
    }


    /**
     * Runs only when the file exists. It hands device_id, session_id and msisdn to AppDataManager
     * only when all three are stored; if any one is missing, none are copied. It then drops and
     * recreates the settings table, leaving it empty.
     */
    public synchronized void dropDatabase() {
        if (databaseExists()) {
            SettingObject settingObjectGuid = findByKey("device_id");
            SettingObject settingObjectSession = findByKey("session_id");
            SettingObject settingObjectMsisdn = findByKey("msisdn");

            if (settingObjectGuid != null && settingObjectSession != null && settingObjectMsisdn != null) {
                AppDataManager.getInstance().saveGuid(settingObjectGuid.getValue());
                AppDataManager.getInstance().saveSessionId(settingObjectSession.getValue());
                AppDataManager.getInstance().saveUserMsisdn(settingObjectMsisdn.getValue());
            }

            // The table is recreated through onCreate, so the schema matches a fresh install; db
            // is closed afterwards, and the next access reopens it through the helper.
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS settings");
            onCreate(db);
            db.close();
        }
    }

    /**
     * insertOrThrow raises on a failed insert, but the catches print the error and return, so
     * callers never see the failure. The helper is closed on every path.
     */
    private synchronized void insertSetting(SettingObject settingObject) {

        try {
            ContentValues values = new ContentValues();
            values.put(KEY, settingObject.getKey());
            values.put(VALUE, settingObject.getValue());
            // Inserting Row
            this.getWritableDatabase().insertOrThrow(TABLE_NAME, null, values);
            //2nd argument is String containing nullColumnHack
            this.close(); // Closing database connection
        } catch (SQLiteException e) {
            e.printStackTrace();
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.close();
        }
    }

    // Updating single setting
    private synchronized void updateSetting(SettingObject settingObject) {

        // Matches the row by id, not by key, so settingObject must come from findByKey to carry a
        // valid id; the key column is rewritten with the same key.
        try {
            ContentValues values = new ContentValues();
            values.put(KEY, settingObject.getKey());
            values.put(VALUE, settingObject.getValue());

            // updating row
            this.getWritableDatabase().update(TABLE_NAME, values, ID + " = ?",
                    new String[]{String.valueOf(settingObject.getId())});
            this.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.close();
        }
    }

    // Deleting single setting
    private synchronized void deleteSetting(SettingObject settingObject) {
        // Deletes by the id taken from findByKey; errors are printed and swallowed, and the helper
        // is closed either way.
        try {
            this.getWritableDatabase().delete(TABLE_NAME, ID + " =?",
                    new String[]{String.valueOf(settingObject.getId())});
            this.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.close();
        }
    }

    /**
     * These names feed ContentValues and the where clauses and must match the CREATE TABLE in
     * onCreate, while getAll and findByKey read columns by position.
     */
    private static final String ID = "id";
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String TABLE_NAME = "settings";

}
