/*
 * Reads and writes calls, contacts and chat flags through the shared DatabaseHelper singleton and
 * maps rows to Contact objects. Each method opens the database with the same DB_PASSWORD key and
 * runs one query, update or insert. insertCall stores a digits-only msisdn and the enum names of
 * the direction and media, and the call readers turn those names back with Enum.valueOf. The
 * static helper is assigned only by the constructor, so at least one MithraDao must be built
 * before any method runs, and close shuts that helper for every instance.
 */
package app.call.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.fenvavia.homeTalk.Contact;

import app.call.CallDirection;
import app.call.CallMedia;

/**
 * General purpose db abstraction api's
 */
@SuppressWarnings("WeakerAccess")
public class MithraDao implements BaseColumns {

    public static final String COLUMN_PHONE_NUM = "phoneNum";
    /**
     * Passed as the SQLCipher key to every database open in this class, so all access here uses
     * this one key.
     */
    public static final String DB_PASSWORD = "db_password_placeholder";
    public static final String TAG = "j.b.a.a.b";
    /**
     * Static, so all MithraDao instances share it; it stays null until the first constructor call.
     */
    public static DatabaseHelper helper;
    public static final int DB_VERSION = 4;
    public static final String DB_NAME = "mithra.db";

    // Database table name
    public static final String TABLE_CHAT = "chat";
    public static final String TABLE_CALL = "call";
    public static final String TABLE_CONTACTS = "contacts";

    // Database column names
    public static final String CHAT_ID = "id";
    public static final String CHAT_MSISDN = "msisdn";
    public static final String CHAT_MESSAGE = "message";
    public static final String CHAT_TIMESTAMP = "timestamp";
    public static final String CHAT_MSG_TYPE = "msg_type";
    public static final String CHAT_CONTACT_URI = "contact_uri";
    public static final String CHAT_IS_READ = "is_read";
    public static final String CHAT_RESOURCE_PATH = "resource_path";
    public static final String CHAT_RESOURCE_TYPE = "resource_type";

    public static final String CALL_ID = "id";
    public static final String CALL_MSISDN = "msisdn";
    public static final String CALL_TIMESTAMP = "timestamp";
    public static final String CALL_TYPE = "call_type";
    public static final String CALL_FREQUENCY = "call_frequency";
    public static final String CALL_DURATION = "call_durataion";
    public static final String CALL_TYPE_STREAM = "call_type_stream";

    public static final String CONTACT_NAME = "name";
    public static final String CONTACT_PHOTO_ID = "photoId";
    public static final String CONTACT_CATEGORY = "category";


    /**
     * This reassigns the static field on every construction, but getInstance returns the same
     * singleton, so the value does not change after the first call.
     */
    public MithraDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Closes the helper shared by all instances, so it affects every MithraDao at once.
     */
    public static void close() {
        helper.close();
    }

    /**
     * Retrieve call entries from db whose msisdn ends with one of the given numbers
     *
     * @param msisdnList list of msisdn of required contacts
     * @return list of requested calls with details(uri, type, timestamp, duration, media)
     */
    public List<Contact> getCallsForMsisdns(ArrayList<String> msisdnList) {

        List<Contact> contacts = new ArrayList<>();
        String where_query = "";

        if (msisdnList != null) {
            where_query = msisdnList.toString().replace("[", "(").replace("]", ")");
        }

        SQLiteDatabase db = helper.getWritableDatabase(DB_PASSWORD);

        Iterator<String> iterator = msisdnList.iterator();
        while (iterator.hasNext()) {
            String msisdn = iterator.next();
            // This is a suffix match: input 5551234 also matches a stored 15551234, and a call
            // whose number ends with two listed values is returned once for each.
            String query = "SELECT * FROM call WHERE msisdn LIKE ?";
            Cursor cursor = db.rawQuery(query, new String[]{"%" + msisdn});
            if (cursor.moveToFirst()) {
                do {
                    Contact contact = new Contact();
                    // Positions follow the call table's column order in DatabaseHelper: 2 is
                    // contact_uri, 4 is timestamp and 5 is duration, and the duration is stored in
                    // lastUsed.
                    contact.setContactUri(Uri.parse(cursor.getString(2)));
                    // call_type holds the enum name written by insertCall; valueOf throws on any
                    // other text, including a null column value.
                    contact.setDirection(Enum.valueOf(CallDirection.class, cursor.getString(cursor.getColumnIndex(CALL_TYPE))));
                    contact.setDate(cursor.getLong(4));
                    contact.setLastUsed(cursor.getLong(5));
                    contact.setMedia(Enum.valueOf(CallMedia.class, cursor.getString(cursor.getColumnIndex(CALL_TYPE_STREAM))));
                    contacts.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        return contacts;
    }


    /**
     * Retrieve all contacts from contact list from db as a list
     */
    public List<Contact> getContacts() {

        List<Contact> contacts = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase(DB_PASSWORD);

        String query = "SELECT * FROM contacts";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // Columns are read by name here, so the column order of the contacts table does
                // not matter in this method.
                contact.setPhone(cursor.getString(cursor.getColumnIndex(COLUMN_PHONE_NUM)));
                contact.setPhoto(cursor.getString(cursor.getColumnIndex(CONTACT_PHOTO_ID)));
                // The category column goes into displayName, the reverse of saveContacts, which
                // writes displayName into category.
                contact.setDisplayName(cursor.getString(cursor.getColumnIndex(CONTACT_CATEGORY)));
                contact.setName(cursor.getString(cursor.getColumnIndex(CONTACT_NAME)));
                // saveContacts stores String.valueOf of the URI, so a contact saved without a URI
                // comes back as a Uri parsed from the text "null" rather than as null.
                contact.setContactUri(Uri.parse(cursor.getString(cursor.getColumnIndex(CHAT_CONTACT_URI))));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }

    /**
     * Retrieve the most frequent(n=5) contacts from the db as a list
     */
    public List<Contact> getFrequentContacts() {

        List<Contact> contacts = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase(DB_PASSWORD);

        //Gets a frequent call lists which grouped by  by same msisdns
        String query = "SELECT " + CALL_MSISDN + "," + CHAT_CONTACT_URI + ",(count(*)) as numCalls FROM " +
                TABLE_CALL + " GROUP BY msisdn order by numCalls DESC limit 5";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // Only phone and URI are copied; numCalls is used for ordering only.
                contact.setPhone(cursor.getString(0));
                contact.setContactUri(Uri.parse(cursor.getString(1)));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }

    /**
     * returns last called number in call history
     *
     * @return last called msisdn
     */
    public String getLastCalledMsisdn() {
        SQLiteDatabase db = helper.getReadableDatabase(DB_PASSWORD);
        String msisdn = null;
        // The highest timestamp wins; on an empty call table moveToFirst fails and null is
        // returned.
        String query = "SELECT * FROM " +
                TABLE_CALL + " ORDER BY " + CALL_TIMESTAMP + " DESC limit 1";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            msisdn = cursor.getString(cursor.getColumnIndex(CALL_MSISDN));
        }
        cursor.close();
        return msisdn;
    }

    /**
     * Inserting contact to the db
     *
     * @param contactList
     */
    public void saveContacts(ArrayList<Contact> contactList) {

        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase(DB_PASSWORD);
        // When the database is not open, nothing from the list is saved.
        if (sqLiteDatabase.isOpen()) {

            // No transaction is begun, so each insert commits on its own; insert returns -1 rather
            // than throwing on a duplicate phoneNum, so that contact is skipped and the loop goes
            // on.
            for (Contact contact : contactList) {
                ContentValues values = new ContentValues();
                values.put(CHAT_CONTACT_URI, String.valueOf(contact.getContactUri()));
                values.put(CONTACT_NAME, contact.getName());
                values.put(CONTACT_CATEGORY, contact.getDisplayName());
                values.put(CONTACT_PHOTO_ID, contact.getPhoto());
                values.put(COLUMN_PHONE_NUM, contact.getPhone());
                sqLiteDatabase.insert(TABLE_CONTACTS, null, values);
            }
        }
    }

    /**
     * Making chats as read
     *
     * @param msisdn
     */
    public void markChatAsRead(String msisdn) {
        // Marks every chat row with that exact msisdn; String.valueOf turns a null argument into
        // the text "null", so the match is never against SQL NULL.
        String strSQL = "UPDATE " + TABLE_CHAT + " set " + CHAT_IS_READ + "  = 1 where " + CHAT_MSISDN + " = ?";
        helper.getWritableDatabase(DB_PASSWORD).execSQL(strSQL, new Object[]{String.valueOf(msisdn)});
    }

    /**
     * Inserting calls to db
     *
     * @param contact
     * @param type
     * @param duration
     */
    public void insertCall(Contact contact, CallDirection type, long duration) {
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase(DB_PASSWORD);
        ContentValues values = new ContentValues();
        // Keeps only digits and dots, so "+1 (555) 123-4567" becomes "15551234567";
        // getCallsForMsisdn needs this form for an exact match, and a null phone throws here.
        values.put(CALL_MSISDN, contact.getPhone().replaceAll("[^\\d.]", ""));
        values.put(CHAT_CONTACT_URI, String.valueOf(contact.getContactUri()));
        // The stored enum name, such as MISSED, is what the readers parse back; a null type is
        // stored as the text "null" and later makes valueOf throw.
        values.put(CALL_TYPE, String.valueOf(type));
        values.put(CALL_TIMESTAMP, contact.getDate());
        values.put(CALL_DURATION, duration);
        // Always written as 1; getFrequentContacts ranks numbers by counting rows, not by reading
        // this column.
        values.put(CALL_FREQUENCY, 1);
        // A null media value is stored as "null" in the same way and breaks the later
        // CallMedia.valueOf in every call reader.
        values.put(CALL_TYPE_STREAM, String.valueOf(contact.getMedia()));
        sqLiteDatabase.insert(TABLE_CALL, null, values);
    }

    /**
     * Retrieve call history as a list with msisdn number filter
     *
     * @param phoneNumber
     */
    public List<Contact> getCallsForMsisdn(String phoneNumber) {
        List<Contact> contacts = new ArrayList<>();
        // Exact match, unlike the LIKE suffix match in getCallsForMsisdns, so pass the digits-only
        // form that insertCall stored.
        String query = "SELECT * FROM call" + " WHERE msisdn = ?";
        SQLiteDatabase db = helper.getWritableDatabase(DB_PASSWORD);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(phoneNumber)});
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setContactUri(Uri.parse(cursor.getString(2)));
                contact.setDirection(Enum.valueOf(CallDirection.class, cursor.getString(cursor.getColumnIndex(CALL_TYPE))));
                contact.setDate(cursor.getLong(4));
                contact.setLastUsed(cursor.getLong(5));
                contact.setMedia(Enum.valueOf(CallMedia.class, cursor.getString(cursor.getColumnIndex(CALL_TYPE_STREAM))));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }

    /**
     * Get all possible calls with details
     *
     * @return list of calls details
     */
    public List<Contact> getAllCalls() {
        List<Contact> contacts = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase(DB_PASSWORD);
        Cursor cursor = db.rawQuery("SELECT * FROM call", null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // Unlike the other call readers, this one sets the row id and msisdn, so a caller
                // can pass the id to deleteCallById; duration is not read here.
                contact.setContactId(cursor.getInt(0));
                contact.setPhone(cursor.getString(1));
                contact.setContactUri(Uri.parse(cursor.getString(2)));
                contact.setDirection(Enum.valueOf(CallDirection.class, cursor.getString(cursor.getColumnIndex(CALL_TYPE))));
                contact.setDate(cursor.getLong(4));
                contact.setMedia(Enum.valueOf(CallMedia.class, cursor.getString(cursor.getColumnIndex(CALL_TYPE_STREAM))));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }

    /**
     * Delete call from db using call id
     *
     * @param callId
     */
    public void deleteCallById(int callId) {
        // The value comes from an int, so only digits and a minus sign enter the SQL; SQLite's
        // integer affinity on id converts the quoted text before comparing.
        String query = "DELETE FROM call" + " WHERE id = '" + callId + "'";
        helper.getWritableDatabase(DB_PASSWORD).execSQL(query);
    }

    /**
     * Delete calls with msisdn and call type
     *
     * @param msisdn
     * @param callType "INCOMING","OUTGOING" or "MISSED"
     */
    public void deleteCallsByMsisdnAndType(String msisdn, String callType) {
        // callType must be the enum name exactly as insertCall stored it, for example "MISSED",
        // and msisdn is matched exactly.
        String deleteQuery = "DELETE FROM call" + " WHERE msisdn = ? and call_type = ?";
        helper.getWritableDatabase(DB_PASSWORD).execSQL(deleteQuery,
                new Object[]{String.valueOf(msisdn), String.valueOf(callType)});
    }

    /**
     * Retrieve unread chat count of a contact by msisdn
     *
     * @param phoneNumber
     */
    public int getUnreadCount(String phoneNumber) {
        // count() always yields exactly one row, so the loop below runs once and a number with no
        // unread chats gives 0.
        String query = "SELECT count() FROM chat where (is_read = 0 and msisdn = ? )";
        SQLiteDatabase db = helper.getWritableDatabase(DB_PASSWORD);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(phoneNumber)});
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return count;
    }

    /**
     * Deleting chat messages in the db by msisdn
     *
     * @param phoneNumber
     */
    public void deleteChatMessages(String phoneNumber) {
        // Removes every chat row for the exact msisdn; that number's rows in the call table stay.
        String query = "DELETE FROM chat" + " WHERE msisdn = ?";
        helper.getWritableDatabase(DB_PASSWORD).execSQL(query, new Object[]{String.valueOf(phoneNumber)});
    }
}
