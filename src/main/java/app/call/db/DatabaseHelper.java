/*
 * Opens and shapes the SQLCipher-encrypted database that holds the chat, call and contacts tables,
 * and is shared through the getInstance singleton. A brand-new file gets all three tables from
 * onCreate. Any version change instead wipes them in onUpgrade, which first deletes other database
 * files whose names extend this database's name and then rebuilds the tables from onCreate. Table
 * and column names are public constants, and MithraDao keeps its own copies of them.
 */
package app.call.db;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Sqlite Open helper implementation.
 * Change database scheme on upgrade
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This is the version passed to the parent in the constructor, so raising it makes the parent
     * run onUpgrade on an existing file and discard all stored rows.
     */
    public static final int DATABASE_VERSION = 5;
    public static final String DATABASE_NAME = "mithra.db";

    public static final String TAG = "j.b.a.a.a";

    // Database table name
    public static final String TABLE_CHAT = "chat";
    public static final String TABLE_CALL = "call";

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
    /**
     * The actual column name in the schema; changing this string only affects new files or files
     * rebuilt by onUpgrade, because onCreate does not run on an existing database.
     */
    public static final String CALL_DURATION = "call_durataion";
    public static final String CALL_TYPE_STREAM = "call_type_stream";

    //Contact table
    public static final String TABLE_CONTACTS = "contacts";
    public static final String CONTACT_NAME = "name";
    public static final String CONTACT_PHOTO_ID = "photoId";
    public static final String CONTACT_CATEGORY = "category";
    public static final String CONTACT_PHONE_NUM = "phoneNum";

    /**
     * Set lazily by getInstance; the constructor is public, so code that calls it directly gets a
     * separate helper on the same file.
     */
    public static DatabaseHelper instance;
    /**
     * Used by deleteOldDatabases to list and delete the app's database files.
     */
    public Context appContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = context;
        // SQLCipher's native libraries must be loaded before any database is opened through this
        // helper.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * The method is synchronized so two threads cannot both see null and build two helpers; the
     * context from the first call is kept and contexts passed later are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_read is NOT NULL with a default for inserts that omit it; MithraDao's markChatAsRead
        // sets it to 1 and getUnreadCount counts rows where it is 0.
        String initialStatement = "CREATE TABLE " + TABLE_CHAT + "("
                + CHAT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CHAT_MSISDN
                + " TEXT," + CHAT_MESSAGE + " TEXT," + CHAT_TIMESTAMP + " LONG,"
                + CHAT_MSG_TYPE + " TEXT," + CHAT_CONTACT_URI + " TEXT,"
                + CHAT_IS_READ + " BOOLEAN NOT NULL DEFAULT false," + CHAT_RESOURCE_PATH + " TEXT,"
                + CHAT_RESOURCE_TYPE + " TEXT" + ")";

        // Column order matters because MithraDao reads call rows by position (0 id, 1 msisdn, 2
        // contact_uri, 4 timestamp, 5 duration), so inserting or reordering columns here shifts
        // those reads.
        String callQuery = "CREATE TABLE " + TABLE_CALL + "(" + CALL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CALL_MSISDN + " TEXT," + CHAT_CONTACT_URI + " TEXT," + CALL_TYPE + " TEXT," + CALL_TIMESTAMP + " LONG,"
                + CALL_DURATION + " LONG," + CALL_FREQUENCY + " INT," + CALL_TYPE_STREAM + " TEXT)";

        // phoneNum is the primary key, so a second row with the same number is rejected;
        // contact_uri reuses the chat table's column-name constant.
        String contactTable = "CREATE TABLE " + TABLE_CONTACTS + "(" + CONTACT_PHONE_NUM + " TEXT PRIMARY KEY,"
                + CONTACT_NAME + " TEXT," + CONTACT_PHOTO_ID + " TEXT," + CHAT_CONTACT_URI + " TEXT,"
                + CONTACT_CATEGORY + " TEXT)";

        db.execSQL(initialStatement);
        db.execSQL(callQuery);
        db.execSQL(contactTable);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //On upgrade deleting all other databases and the tables of this one.
        deleteOldDatabases();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // This must follow the drops, since CREATE TABLE fails on a table that still exists; no
        // rows are carried over, whatever oldVersion was.
        onCreate(db);
    }

    /**
     * Deleting all existing databases and associated with the app, except the open database being
     * upgraded and its journal files.
     */
    private void deleteOldDatabases() {
        for (String databaseName : appContext.databaseList()) {
            Log.i(TAG, String.format("Database found : %s", databaseName));
            // This is a prefix match, so any other file whose name begins with mithra.db is
            // deleted; mithra.db itself and its mithra.db-* journal files stay, as onUpgrade runs on
            // them.
            if (databaseName.startsWith(DATABASE_NAME) && !databaseName.equals(DATABASE_NAME) && !databaseName.startsWith(DATABASE_NAME + "-")) {
                boolean databaseDeleted = appContext.deleteDatabase(databaseName);
                Log.i(TAG, String.format(Locale.US, "Deleteing database %s is %ssucessful", databaseName, databaseDeleted ? "" : "un"));
            }
        }
    }
}
