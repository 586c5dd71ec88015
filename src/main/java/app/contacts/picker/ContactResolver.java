/*
 * Reads one Contact from the contacts provider for the given uri, but only when READ_CONTACTS is
 * granted. Without the permission, or when the query returns no cursor, the result is null.
 */
package app.contacts.picker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.contacts.photo.ContactsQuery;

import java.util.Locale;

import org.fenvavia.homeTalk.Contact;

public class ContactResolver {
    public Context context;
    public Uri uri;

    /**
     * @param context application context
     * @param uri     Uri
     */
    public ContactResolver(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    private boolean hasReadContactsPermission() {
        return context.checkCallingOrSelfPermission(
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public Contact loadContact() {
        Cursor cursor = null;
        Contact contact = null;

        if (hasReadContactsPermission()) {
            cursor = context.getContentResolver().query(uri, ContactsQuery.PROJECTION,
                    ContactsQuery.SELECTION, null, ContactsQuery.SORT_KEY);

            if (cursor == null) {
                return null;
            }

            // Each row replaces the previous Contact, so several rows yield the last one and no
            // rows yield null.
            while (cursor.moveToNext()) {
                contact = new Contact();
                // Columns are read by index: 0 and 1 build the lookup uri, 2 is the name and 3 is
                // the photo, matching the order of ContactsQuery.PROJECTION.
                contact.setContactUri(ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1)));
                contact.setName(cursor.getString(2));
                contact.setPhoto(cursor.getString(3));
                // The display name is the first letter of the name in upper case, so "anna" gives
                // "A"; an empty name would make substring throw.
                contact.setDisplayName(cursor.getString(2).substring(0, 1).toUpperCase(Locale.getDefault()));
            }
            cursor.close();
        }

        return contact;
    }
}
