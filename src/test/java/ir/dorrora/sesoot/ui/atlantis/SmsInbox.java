package ir.dorrora.sesoot.ui.atlantis;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's SMS store as apps read it (content://sms/inbox), which Robolectric does not have:
 * messages that arrive are rows of the inbox, newest first, and readers are told of each one.
 */
public class SmsInbox extends ContentProvider {

    static final Uri INBOX = Uri.parse("content://sms/inbox");
    /**
     * Order of the values in each stored row; query maps requested column names to positions here.
     */
    private static final String[] COLUMNS = {"_id", "thread_id", "address", "body", "date"};

    private final List<Object[]> rows = new ArrayList<>();

    /** Puts the SMS store on the phone. */
    static SmsInbox install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "sms";
        return Robolectric.buildContentProvider(SmsInbox.class).create(info).get();
    }

    /** An SMS arrives from that sender. */
    void receive(String sender, String body) {
        ContentValues values = new ContentValues();
        values.put("address", sender);
        values.put("body", body);
        // Goes through the resolver, which routes the uri's authority to this provider's insert.
        getContext().getContentResolver().insert(INBOX, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Newest first, as the phone's store sorts by date descending.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = rows.get(i);
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // Each requested name is matched against COLUMNS; a requested name not found there
                // stays null in the row.
                for (int k = 0; k < COLUMNS.length; k++) {
                    if (COLUMNS[k].equals(columns[c])) {
                        values[c] = row[k];
                    }
                }
            }
            cursor.addRow(values);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), Uri.parse("content://sms"));
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row;
        synchronized (this) {
            // Rows are only ever added, so ids run 1, 2, 3 in arrival order; thread_id is 1 for
            // every message and date is the insert time.
            long id = rows.size() + 1;
            rows.add(new Object[]{id, 1L, values.getAsString("address"), values.getAsString("body"),
                    System.currentTimeMillis()});
            row = Uri.withAppendedPath(INBOX, String.valueOf(id));
        }
        // Notified after leaving the lock, so an observer that queries is not run while this
        // insert holds the monitor.
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sms";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed or changed: delete and update both report zero rows, so the inbox
        // only grows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
