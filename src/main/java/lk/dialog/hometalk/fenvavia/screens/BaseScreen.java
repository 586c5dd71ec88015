/*
 * Shared activity base for the app's screens. Each screen is built with a fixed ScreenType and an
 * id, and registers itself with the engine's ScreenService once it is created. The constructor
 * fetches that service from the AppContext singleton. onCreate may replace the id with an "id"
 * intent extra before registering, and onDestroy deregisters the screen and dismisses any dialog
 * still showing. Subclasses override the boolean hooks and createOptionsMenu; onCreateOptionsMenu
 * consults the latter only when hasMenu is true. The class also offers one tracked message dialog,
 * a long toast and Uri-to-path resolution.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.AppContext;
import app.ui.listeners.BaseScreenCancelListener;
import app.ui.listeners.ScreenMenuHandler;
import g.a.a.e.d.ScreenService;

/**
 * Base of the app's screens: a type and id the screen service tracks, the engine, and the
 * form/menu hooks the screens override.
 */
public class BaseScreen extends AppCompatActivity implements ScreenMenuHandler {
    public enum ScreenType {
        ACTIVITY_RUN, HOME_T, AV_T, TAB_MESSAGES_T, SPLASH_T, TAB_CONTACTS_T, TAB_DIALER_T, SETTINGS_T, NATT_T
    }

    /** The same constants under the other spelling the screens use. */
    public interface SCREEN_TYPE {
        ScreenType ACTIVITY_RUN = ScreenType.ACTIVITY_RUN;
        ScreenType HOME_T = ScreenType.HOME_T;
        ScreenType AV_T = ScreenType.AV_T;
        ScreenType TAB_MESSAGES_T = ScreenType.TAB_MESSAGES_T;
        ScreenType SPLASH_T = ScreenType.SPLASH_T;
        ScreenType TAB_CONTACTS_T = ScreenType.TAB_CONTACTS_T;
        ScreenType TAB_DIALER_T = ScreenType.TAB_DIALER_T;
        ScreenType SETTINGS_T = ScreenType.SETTINGS_T;
        ScreenType NATT_T = ScreenType.NATT_T;
    }

    public static String screenId;

    public ScreenService screenService;
    /**
     * Dirty flag. ScreenNatt writes its settings on pause only while this is true, then resets it
     * to false.
     */
    public boolean changed;
    /**
     * At most one dialog is tracked at a time. show() dismisses the previous one before replacing
     * it, and onDestroy dismisses and clears it.
     */
    public Dialog currentDialog;
    private final ScreenType type;
    private String id;

    public BaseScreen(ScreenType type, String tag) {
        this.type = type;
        this.id = tag;
        // This runs at construction, before onCreate, so the AppContext singleton must already
        // hold the service when the activity is instantiated.
        this.screenService = AppContext.getInstance().getScreenService();
    }

    /** The engine singleton; usable from subclass constructors. */
    public AppContext getEngine() {
        return AppContext.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An "id" extra on the launching intent overrides the tag passed to the constructor;
        // without the extra, the tag stays the id. This happens before add(), so the screen
        // already carries its final id when it is registered.
        String extraId = getIntent() != null ? getIntent().getStringExtra("id") : null;
        if (extraId != null) {
            this.id = extraId;
        }
        screenService.add(this);
    }

    @Override
    protected void onDestroy() {
        screenService.forget(this);
        // Dismissing here keeps an open dialog from outliving the activity's window.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ScreenType getType() {
        return type;
    }

    public boolean hasMenu() {
        return false;
    }

    public boolean hasBack() {
        return false;
    }

    public boolean isCallScreen() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        // Back navigation follows hasBack, so subclasses override that single hook; the default is
        // false.
        return hasBack();
    }

    @Override
    public boolean isCloseable() {
        return true;
    }

    @Override
    public boolean isTabScreen() {
        return false;
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When hasMenu is false, the platform default is used and createOptionsMenu is never
        // called.
        if (hasMenu()) {
            return createOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void refresh() {
    }

    /** Shows a message dialog; a cancelable one clears currentDialog when cancelled. */
    public void show(String text, boolean cancelable, boolean longMessage) {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(text).setCancelable(cancelable).create();
        dialog.setOnCancelListener(new BaseScreenCancelListener(this));
        currentDialog = dialog;
        dialog.show();
    }

    public void notifyUser(String title, String text) {
        // A null title shows only the text; otherwise title "Error" and text "No network" give
        // "Error: No network".
        Toast.makeText(this, title == null ? text : title + ": " + text, Toast.LENGTH_LONG).show();
    }

    /** The file-system path of a content:// or file:// Uri, or null. */
    public String getFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri carries its path directly, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are resolved through the content resolver's DATA column. Try-with-resources
        // closes the cursor on every exit path.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws if the provider lacks
                // the column, and the catch below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // Runtime failures of the query, such as a SecurityException, yield null instead of
            // propagating.
            return null;
        }
        // Reached when the query returns no cursor or an empty one.
        return null;
    }
}
