/*
 * Tests the error screen built from main_error and sub_error extras. Retry registers with the
 * stored account and moves on to Main, and an update-required screen hides retry and offers the
 * update link in a dialog. Each test ends by cancelling any scheduled exit check and unregistering
 * the shared SIP service, then idling so the unregister takes effect.
 */
package lk.dialog.hometalk.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.crypto.KeyStoreEncryptor;
import app.dialog.AppContext;
import app.prefs.SessionPrefs;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.fenvavia.main.Main;
import lk.dialog.hometalk.util.Connectivity;

@RunWith(RobolectricTestRunner.class)
public class InvalidConnectionTest {

    @After
    public void cancelExitCheckAndUnregister() {
        if (Connectivity.scheduledCheck != null) {
            Connectivity.scheduledCheck.cancel(false);
        }
        AppContext.getInstance().getSipService().unregister();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds the intent the screen reads, with both texts as extras.
     */
    static Intent error(String main, String sub) {
        return new Intent(RuntimeEnvironment.getApplication(), InvalidConnection.class)
                .putExtra("main_error", main).putExtra("sub_error", sub);
    }

    @Test
    public void retryRegistersWithTheStoredAccountAndMovesOnToMain() throws Exception {
        // The account is kept by the key-store encryptor under this alias, and APP_START is set;
        // both happen before the screen is built, because retry uses the stored account.
        KeyStoreEncryptor.getInstance(RuntimeEnvironment.getApplication()).encryptAndStore("LKDIALOGALIAS", "pw1 100");
        SessionPrefs.setAppStart(RuntimeEnvironment.getApplication(), "APP_START");
        InvalidConnection screen = Robolectric.buildActivity(InvalidConnection.class,
                error("Oops! Incorrect connection", "Please connect")).setup().get();
        assertEquals("Oops! Incorrect connection", ((TextView) screen.findViewById(R.id.type)).getText().toString());
        assertEquals("Please connect", ((TextView) screen.findViewById(R.id.subtype)).getText().toString());

        screen.findViewById(R.id.connection_retry).performClick();
        // Retry shows the progress view at once; after a one-second idle, Main has been started
        // and the view is GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ProgressView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Main.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, screen.findViewById(R.id.ProgressView).getVisibility());
    }

    @Test
    public void updateRequiredHidesRetryAndOffersTheUpdateLink() {
        InvalidConnection screen = Robolectric.buildActivity(InvalidConnection.class,
                error("UPDATE REQUIRED", "New version").putExtra("update_url", "https://store.example/app")).setup().get();
        // With update_url present and UPDATE REQUIRED as the main text, retry is INVISIBLE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.connection_retry).getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's positive button opens the given URL with ACTION_VIEW once the looper idles.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://store.example/app"), open.getData());
    }
}
