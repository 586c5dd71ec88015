package app.contacts.provider;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

/**
 * {@link ContactsContract.Contacts} query parameters and column index constants.
 */
public interface ContactsQuery {
    /**
     *  A content URI for the Contacts table.
     */
    Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
    /**
     *  The URI used to perform a contact search using {@link ContactsContract.Contacts#CONTENT_FILTER_URI}.
     *  To filter results by query, append the query string to the URI as the last path segment.
     */
    Uri contentFilterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;

    /**
     * The selection clause to use to load contacts. Since there is no user provided search query,
     * this is a selection based on two constraints.
     *
     * Constraint 1: Selects only contacts that have a non-empty display name.
     *
     * Constraint 2: Selects only contacts that have been marked "visible".
     *   {@link ContactsContract.ContactsColumns#IN_VISIBLE_GROUP}.
     */
    @SuppressLint("InlinedApi")
    String selection = ContactsContract.Contacts.DISPLAY_NAME
            + "<>'' AND "
            + (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.HONEYCOMB
            ? ContactsContract.Contacts.IN_VISIBLE_GROUP
            : ContactsContract.Contacts.IN_VISIBLE_GROUP)
            + "=1";

    /**
     *  The sort order is the contact's sort key in ascending order.
     */
    @SuppressLint("InlinedApi")
    String sortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY;

    /**
     *  An integer code for a query to obtain contacts.
     */
    int DEFAULT_MODE = 1;
    /**
     *  An array of the columns to be returned for each row in the cursor used to load contacts.
     */
    @SuppressLint("InlinedApi")
    String[] projection = {
            (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.HONEYCOMB) ? ContactsContract.Contacts._ID
                    : ContactsContract.Contacts._ID,
            (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.HONEYCOMB)
                    ? ContactsContract.Contacts.LOOKUP_KEY : ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.HONEYCOMB)
                    ? ContactsContract.Contacts.PHOTO_THUMBNAIL_URI : ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            sortOrder,
    };
    /**
     *  The query column numbers which map to each value in the projection above.
     */
    int ID_INDEX = 0;
    /**
     * Together with _ID, builds the contact's lookup URI in loadContacts.
     */
    int LOOKUP_INDEX = 1;
    /**
     * The selection's <>'' test also rejects NULL names in SQL, so every row has at least one
     * character for the first-letter display name.
     */
    int DISPLAY_NAME_INDEX = 2;
    /**
     * Thumbnail URI as a string, stored as the contact's photo.
     */
    int PHOTO_THUMB_URI_INDEX = 3;
    /**
     * SORT_KEY_PRIMARY is both projected and used as the sort order. Every index here must match
     * the position in projection, so reordering that array means updating these constants.
     */
    int SORT_KEY_INDEX = 4;
}
