/*
 * Query constants for the contacts provider. They select rows that have a non-empty display name
 * and lie in a visible group, sort by the primary sort key, and read id, lookup key, primary
 * display name, thumbnail URI and sort key.
 */
package app.contacts.photo;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract.Contacts;

public interface ContactsQuery {
    int MODE_NONE = 0;
    int MODE_PRIMARY = 1;
    int MODE_SECONDARY = 1;
    int MODE_TERTIARY = 2;
    int MODE_QUATERNARY = 3;
    int MODE_QUINARY = 4;

    Uri CONTACTS_URI = Contacts.CONTENT_URI;
    Uri CONTACTS_FILTER_URI = Contacts.CONTENT_FILTER_URI;
    // This is the select criteria
    @SuppressLint("InlinedApi")
    String SELECTION = buildSelection();

    private static String buildSelection() {
        final StringBuilder selection = new StringBuilder();

       // In SQL, the comparison with '' is not true for NULL names either, so both empty and
       // missing names are excluded.
       selection.append(Contacts.DISPLAY_NAME).append("<>''")
                .append(" AND ").append(Contacts.IN_VISIBLE_GROUP).append("=1");

        return selection.toString();
    }

    @SuppressLint("InlinedApi")
    String SORT_KEY = buildSortKey();

    /**
     * The same column also appears last in PROJECTION, so the cursor carries the value it is
     * sorted by.
     */
    private static String buildSortKey() {
        return Contacts.SORT_KEY_PRIMARY;
    }

    // This is the list of columns we're interested in.
    @SuppressLint("InlinedApi")
    String[] PROJECTION = new String[]{
            BaseColumns._ID,
            Contacts.LOOKUP_KEY,
            Contacts.DISPLAY_NAME_PRIMARY,
            Contacts.PHOTO_THUMBNAIL_URI,
            SORT_KEY
    };

}
