package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import org.fenvavia.homeTalk.Contact;

import app.call.CallDirection;
import app.call.CallMedia;
import app.call.db.DatabaseHelper;
import app.call.db.MithraDao;
import app.dialog.AppContext;
import app.prefs.SessionPrefs;
import backend.LocalBackend;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityHome;

@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {
    @Rule
    public LocalBackend backend = new LocalBackend();
    ActivityHome home;
    EditText number;

    /** Signed up through the launcher, the home screen's network check registers the line. */
    @Before
    public void openDialer() throws Exception {
        DatabaseHelper.instance = null;
        home = backend.signInAndOpenHome().get();
        clearSnackbars();
        number = home.findViewById(R.id.screen_tab_dialer_editText_number);
    }

    void press(int id) {
        home.findViewById(id).performClick();
    }

    /**
     * Robolectric keeps Material's snackbar queue from test to test but never closes the screens
     * that tests leave open (nor the code screen the app has finished), so their snackbars still
     * count as shown. A new snackbar would wait behind them, held only weakly by the queue, where a
     * garbage collection drops it. The queue starts empty instead.
     */
    public static void clearSnackbars() {
        Object queue = ReflectionHelpers.callStaticMethod(DialerFragmentTest.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager", "getInstance");
        ReflectionHelpers.setField(queue, "currentSnackbar", null);
        ReflectionHelpers.setField(queue, "nextSnackbar", null);
    }

    /** The snackbar's text; the snackbar then leaves the screen, so the next one shows at once. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text == null) {
            return null;
        }
        View bar = (View) text.getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        return text.getText().toString();
    }

    @Test
    public void keysTypeAtTheCursorAndDeleteRemovesTheCharacterBeforeIt() {
        assertEquals("7\nPQRS", ((TextView) home.findViewById(R.id.screen_tab_dialer_button_7)).getText().toString());
        press(R.id.screen_tab_dialer_button_0);
        press(R.id.screen_tab_dialer_button_7);
        press(R.id.screen_tab_dialer_button_star);
        press(R.id.screen_tab_dialer_button_sharp);
        assertEquals("07*#", number.getText().toString());

        number.setSelection(1);
        press(R.id.screen_tab_dialer_button_del);
        assertEquals("7*#", number.getText().toString());
        home.findViewById(R.id.screen_tab_dialer_button_0).performLongClick();
        assertEquals("+7*#", number.getText().toString());
        assertEquals(true, number.isFocusable());
    }

    @Test
    public void callWithAnEmptyFieldRedialsTheLastNumberOrAsksForOne() {
        press(R.id.screen_tab_dialer_button_audio);
        assertEquals(home.getString(R.string.enter_number), snackbar(home));

        Contact last = new Contact(null, "Bob", "B", null, "0771234567");
        last.setMedia(CallMedia.VOICE);
        new MithraDao(home).insertCall(last, CallDirection.OUTGOING, 30);
        press(R.id.screen_tab_dialer_button_audio);
        assertEquals("0771234567", number.getText().toString());
    }

    @Test
    public void callWhileNotRegisteredAsksToCheckTheConnection() {
        // with the server out of reach, the re-check after unregistering keeps the line down
        backend.server.stop();
        AppContext.getInstance().getSipService().unregister();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(R.id.screen_tab_dialer_button_5);
        press(R.id.screen_tab_dialer_button_audio);
        assertEquals(home.getString(R.string.check_connection_notification), snackbar(home));
    }

    @Test
    public void callDuringAGsmCallIsHeldBack() {
        assertTrue(AppContext.getInstance().getSipService().isRegistered());
        SessionPrefs.setIsInAGsmCall(home, true);
        press(R.id.screen_tab_dialer_button_5);
        press(R.id.screen_tab_dialer_button_audio);
        assertEquals(home.getString(R.string.call_hold_notification), snackbar(home));
        SessionPrefs.setIsInAGsmCall(home, false);
    }
}
