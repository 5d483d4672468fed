// Host stand-in: the phone's address book. Robolectric has no contacts provider and no contact
// picker; a phone has both, with the owner's contacts in them.
package ir.dorrora.sesoot.host;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The contacts provider's phone numbers ({@link Phone#CONTENT_URI}, read-only) with the people of
 * {@link #PEOPLE}, and the contact picker that answers an app's ACTION_PICK of a phone number.
 */
public class PhoneContacts extends ContentProvider {

    /** A person of the address book with one mobile number, as the owner saved it. */
    public record Person(long id, String name, String number) {
    }

    public static final List<Person> PEOPLE = List.of(
            new Person(1, "سارا رایتل", "+98 921 765 4321"),
            new Person(2, "رضا ایرانسل", "0935 111 2233"),
            new Person(3, "مریم همراه", "0912-555-6677"));

    private static final String[] COLUMNS = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE};

    /** Called before each test by {@link PhoneTestRunner}: the phone has its address book. */
    static void install() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * The user picks the person named name in the contact picker the activity opened: the picker
     * answers the activity's pending ACTION_PICK with that person's phone row.
     */
    public static void pick(Activity activity, String name) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
        if (request == null || !Intent.ACTION_PICK.equals(request.intent.getAction())) {
            throw new AssertionError("the app opened no contact picker");
        }
        shadow.getNextStartedActivityForResult();
        for (Person person : PEOPLE) {
            if (person.name().equals(name)) {
                Intent answer = new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, person.id()))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
                return;
            }
        }
        throw new AssertionError("no contact named " + name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return null;
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        long wanted = uri.equals(Phone.CONTENT_URI) ? -1 : ContentUris.parseId(uri);
        for (Person person : PEOPLE) {
            if (wanted == -1 || wanted == person.id()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = value(person, columns[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    private static Object value(Person person, String column) {
        switch (column) {
            case Phone._ID:
                return person.id();
            case Phone.DISPLAY_NAME:
                return person.name();
            case Phone.NUMBER:
                return person.number();
            case Phone.TYPE:
                return Phone.TYPE_MOBILE;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_TYPE : Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the address book is read-only here");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the address book is read-only here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the address book is read-only here");
    }
}
