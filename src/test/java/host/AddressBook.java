package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The device's address book, which the host lacks: it answers the phone rows, one per contact, and
 * keeps the raw contacts written to it; other queries find nothing.
 */
public class AddressBook extends ContentProvider {
    /** The contacts' names by their numbers. */
    public static final Map<String, String> CONTACTS = new LinkedHashMap<>();
    public static final List<ContentValues> RAW_CONTACTS = new ArrayList<>();

    /** Installs the address book on the device. */
    public static void install() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (!uri.equals(Phone.CONTENT_URI)) return null;
        MatrixCursor rows = new MatrixCursor(projection);
        for (Map.Entry<String, String> contact : CONTACTS.entrySet()) {
            rows.newRow().add(Phone.CONTACT_ID, rows.getCount() + 1).add(Phone.NUMBER, contact.getKey())
                    .add(Phone.DISPLAY_NAME, contact.getValue()).add(Phone.TYPE, Phone.TYPE_MOBILE);
        }
        return rows;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) RAW_CONTACTS.add(values);
        return ContentUris.withAppendedId(uri, RAW_CONTACTS.size());
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
