/*
 * Feeds the receiver an off-hook intent and then an idle one, and checks that the in-GSM-call flag
 * in SessionPrefs follows the state. It also checks that the off-hook state is sent on as a
 * CALL_STATE_CHANGED broadcast whose STATE extra carries the state.
 */
package lk.dialog.hometalk.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    @Test
    public void aGsmCallIsFlaggedWhileActiveAndPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStateReceiver receiver = new PhoneStateReceiver();
        receiver.onReceive(app, new Intent().putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertEquals(true, SessionPrefs.getIsInAGsmCall(app));
        // Index 0 holds only because the off-hook intent is the first broadcast the application
        // sends in this test.
        Intent passed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("lk.dialog.CALL_STATE_CHANGED", passed.getAction());
        assertEquals(TelephonyManager.EXTRA_STATE_OFFHOOK, passed.getStringExtra("STATE"));

        receiver.onReceive(app, new Intent().putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertEquals(false, SessionPrefs.getIsInAGsmCall(app));
    }
}
