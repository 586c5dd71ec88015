/*
 * Stands in for the device contacts provider, using two in-memory SQLite tables: contacts and
 * phones. Tests fill the tables with add. The app reads them through query, which picks the table
 * from the URI path. Insert, update, delete and getType do nothing and return null or 0.
 */
package app.contacts.picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** Test contacts provider: contacts and phones tables in an in-memory database. */
public class FakeContactsProvider extends ContentProvider {
    /**
     * Public so tests can inspect the rows. It is created in onCreate, with a null path that gives
     * an in-memory database.
     */
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The column names follow the contacts contract columns the app projects. in_visible_group
        // defaults to 1, so every added contact counts as visible.
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                + " photo_thumb_uri TEXT, sort_key TEXT, in_visible_group INTEGER DEFAULT 1)");
        // data1 holds the number and data2 its type.
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT, data2 INTEGER)");
        return true;
    }

    /** Adds a contact with one mobile number (type 2). */
    public void add(long id, String name, String mobile) {
        // The lookup key is "key" plus the id, for example "key2" for id 2. sort_key copies the
        // name as given, case included.
        db.execSQL("INSERT INTO contacts (_id, lookup, display_name, sort_key) VALUES (?,?,?,?)",
                new Object[]{id, "key" + id, name, name});
        // Every number gets type 2, so each contact has exactly one mobile number.
        db.execSQL("INSERT INTO phones VALUES (?,?,2)", new Object[]{id, mobile});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // For lookup URIs only the last path segment is matched against _id. The caller's
        // selection, args and sort order are ignored.
        if (path.startsWith("/contacts/lookup/")) {
            return db.query("contacts", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        // Paths that begin with "/data/phones" read the phones table, and every other path reads
        // contacts, with the caller's selection and sort order.
        return db.query(path.startsWith("/data/phones") ? "phones" : "contacts", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
