/*
 * Reads contacts from the Android contacts provider through static methods that keep no state.
 * loadContacts checks READ_CONTACTS via hasReadContactsPermission. If it is granted, loadContacts
 * queries the Contacts table with ContactsQuery's URI, projection, selection and sort order and
 * maps each row to a Contact. Otherwise it builds 1000 placeholders with random names.
 * resolvePhoneNumber works on one contact URI at a time, turning it into a mobile number.
 */
package app.contacts.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import common.util.text.helper.LogFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import org.fenvavia.homeTalk.Contact;

public class ContactQueries {


    /**
     * Finds a mobile number in two queries: the contact URI gives the row _ID, which then filters
     * the Phone table by CONTACT_ID and TYPE_MOBILE. Returns the first number found, or null when
     * there is none or a step throws (the exception is printed). Returns the string
     * NO_FRAGMENT_ACTIVITY when context is null.
     */
    public static String resolvePhoneNumber(Uri contactUri, Context context) {

        String contactPhoneNumber = null;


        try {

            // A fixed string instead of null, so callers can tell a missing context apart from a
            // contact with no mobile number.
            if (context == null) {
                return "NO_FRAGMENT_ACTIVITY";
            }

            ContentResolver cr = context.getContentResolver();

            // querying contact data store
            Cursor cursor = cr.query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);

            String contactId = null;

            if (cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            }
            cursor.close();


            Cursor pCur = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                            + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);

            // first number is picked
            if (pCur.moveToFirst()) {
                // Only the first row is read and no sort order is given, so a contact with several
                // mobile numbers yields whichever the provider returns first.
                contactPhoneNumber = pCur.getString(pCur
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            pCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged on every path, including null results and after a caught exception.
        LogFactory.log("Contact Phone Number from fragment: ", contactPhoneNumber);

        return contactPhoneNumber;

    }

    /**
     * With READ_CONTACTS, returns visible contacts with non-empty names in sort-key order, or null
     * if the query throws or no cursor comes back. Without it, returns 1000 placeholder contacts
     * that have only a random name.
     */
    public static ArrayList<Contact> loadContacts(Context context) {
        if (hasReadContactsPermission(context)) {
            // Normal app logic
            Uri contentUri = ContactsQuery.contentUri;


            Cursor cursor = null;

            try {
                // The selection keeps only contacts with a non-empty display name in a visible
                // group, and rows come back ordered by the primary sort key.
                cursor = context.getContentResolver().query(contentUri, ContactsQuery.projection,
                        ContactsQuery.selection, null, ContactsQuery.sortOrder);
            } catch (Exception e) {
                e.printStackTrace();
                // A failing query and a null cursor both give null, which callers must check
                // separately from an empty list.
                return null;
            }


            if (cursor == null) {
                return null;
            }

            ArrayList<Contact> contactArrayList = new ArrayList<Contact>();

            while (cursor.moveToNext()) {

                Contact contact = new Contact();
                contact.setContactUri(
                        ContactsContract.Contacts.getLookupUri(cursor.getLong(ContactsQuery.ID_INDEX),
                                cursor.getString(ContactsQuery.LOOKUP_INDEX)));
                contact.setName(cursor.getString(ContactsQuery.DISPLAY_NAME_INDEX));
                contact.setPhoto(cursor.getString(ContactsQuery.PHOTO_THUMB_URI_INDEX));
                // Keeps only the first letter of the name, upper-cased in the default locale, so
                // "delta" becomes "D". The empty-name filter keeps substring(0, 1) in range.
                contact.setDisplayName(cursor.getString(ContactsQuery.DISPLAY_NAME_INDEX).substring(0, 1).toUpperCase(Locale.getDefault()));

                contactArrayList.add(contact);
            }
            cursor.close();

            return contactArrayList;

        } else {
            Contact contact;
            // Permissions for reading contacts is not granted
            // Lets designate dummy values

            ArrayList<Contact> contactArrayList = new ArrayList<Contact>();
            SecureRandom sr = new SecureRandom();
            StringBuilder randomString = new StringBuilder();
            for (int j = 0; j < 1000; j++) {

                contact = new Contact();

                // The builder is reused across iterations, so clearing it stops a name from
                // carrying the previous one's characters.
                randomString.delete(0, randomString.length());

                int len = sr.nextInt(10) + 1;

                for (int i = 0; i < len; ++i) {
                    int randomInt;
                    // Each of the 1 to 10 characters first picks a class: 0 gives a-z, 1 gives A-Z
                    // and 2 gives 0-9. For example, class 1 followed by nextInt(26) returning 3
                    // appends 'D'.
                    randomInt = sr.nextInt(3);

                    switch (randomInt) {
                        case 0:
                            randomString.append((char) (sr.nextInt(26) + 'a'));
                            break;
                        case 1:
                            randomString.append((char) (sr.nextInt(26) + 'A'));
                            break;
                        case 2:
                            randomString.append((char) (sr.nextInt(10) + '0'));
                            break;
                    }
                }

                contact.setName(randomString.toString());

                contactArrayList.add(contact);
            }

            return contactArrayList;
        }
    }

    public static boolean hasReadContactsPermission(Context context) {
        boolean hasPermission = false;
        try {
            // Any exception, including one from a null context, leaves the result false, which
            // sends loadContacts to the placeholder branch.
            if (context.checkCallingOrSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }
}
