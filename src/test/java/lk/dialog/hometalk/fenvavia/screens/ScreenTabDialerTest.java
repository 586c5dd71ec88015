/*
 * Checks the dialer's keypad and call button, reusing the registration helper from the contacts
 * tests and the snackbar helpers from DialerFragmentTest. Each test starts unregistered with old
 * snackbars cleared, so any text read back comes from this screen.
 */
package lk.dialog.hometalk.fenvavia.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.ui.DialerFragmentTest;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;

@RunWith(RobolectricTestRunner.class)
public class ScreenTabDialerTest {
    ScreenTabDialer dialer;
    EditText number;

    @Before
    public void openDialer() {
        ScreenTabContactsTest.setRegistered(false);
        DialerFragmentTest.clearSnackbars();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityVoiceCall.CALL_PERMISSIONS);
        // Permissions are granted before building, so a call can start the call screen once
        // registered.
        dialer = Robolectric.buildActivity(ScreenTabDialer.class).setup().get();
        number = dialer.findViewById(R.id.screen_tab_dialer_editText_number);
    }

    @After
    public void unregister() {
        ScreenTabContactsTest.setRegistered(false);
    }

    void press(int id) {
        dialer.findViewById(id).performClick();
    }

    String snackbar() {
        return DialerFragmentTest.snackbar(dialer);
    }

    @Test
    public void keysTypeTheNumberAndCallPlacesItThenClosesTheDialer() {
        // Calling with an empty field shows the enter-number snackbar.
        press(R.id.screen_tab_dialer_button_audio);
        assertEquals(dialer.getString(R.string.enter_number), snackbar());

        press(R.id.screen_tab_dialer_button_7);
        press(R.id.screen_tab_dialer_button_star);
        press(R.id.screen_tab_dialer_button_del);
        // Trace: 7, then * gives 7*, del removes the *, a long press on 0 adds +, and # gives 7+#.
        dialer.findViewById(R.id.screen_tab_dialer_button_0).performLongClick();
        press(R.id.screen_tab_dialer_button_sharp);
        assertEquals("7+#", number.getText().toString());
        assertTrue(number.isFocusable());

        number.setText("0771234567");
        press(R.id.screen_tab_dialer_button_audio);
        // A number entered while unregistered is refused with the check-connection snackbar.
        assertEquals(dialer.getString(R.string.check_connection_notification), snackbar());

        ScreenTabContactsTest.setRegistered(true);
        press(R.id.screen_tab_dialer_button_audio);
        // Once registered, calling starts the call screen and finishes the dialer.
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(ActivityVoiceCall.class.getName(), call.getComponent().getClassName());
        assertTrue(dialer.isFinishing());
    }
}
