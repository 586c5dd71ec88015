/*
 * Tests NativeService's registration retry and ring handling. After the first failed attempt the
 * retry interval is 2000 ms and it doubles on each further failure, capped at 300000 ms, then
 * drops to 1000 ms once registered. On success the service broadcasts a state event with started
 * set. An incoming invite event activates the media session, so a volume-key adjustment through
 * RingVolumeProvider stops the ringtone.
 */
package lk.dialog.hometalk.fenvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.crypto.KeyStoreEncryptor;
import app.dialog.AppContext;
import app.dialog.RingVolumeProvider;
import app.dialog.RegistrationRetry;
import org.fenvavia.ngn.events.NgnInviteEventArgs;
import voip.sip.engine.events.InviteEventType;

@RunWith(RobolectricTestRunner.class)
public class NativeServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void retriesRegistrationWithDoublingIntervalUntilItRegisters() throws Exception {
        // nothing stored yet: the REGISTER can't be sent
        NativeService service = Robolectric.buildService(NativeService.class).create().startCommand(0, 1).get();
        assertTrue(AppContext.getInstance().getService().isActive());
        shadowOf(Looper.getMainLooper()).idle();
        // Trace: the first failure leaves 2000. After 2000 ms the retry fails again and doubles it
        // to 4000.
        assertEquals(2000, NativeService.getRetryInterval(service));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(4000, NativeService.getRetryInterval(service));

        KeyStoreEncryptor.getInstance(app).encryptAndStore("LKDIALOGALIAS", "secret 0712345678");
        // With the credential now stored, the retry due within the 4000 ms interval runs inside
        // the 4500 ms wait and registers, resetting the interval to 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertTrue(AppContext.getInstance().getSipService().isRegistered());
        assertEquals(1000, NativeService.getRetryInterval(service));
        Intent started = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> NativeService.ACTION_STATE_EVENT.equals(i.getAction())).findFirst().get();
        assertTrue(started.getBooleanExtra("started", false));
    }

    @Test
    public void retryIntervalStopsAtFiveMinutes() {
        NativeService service = Robolectric.buildService(NativeService.class).create().get();
        NativeService.setRetryInterval(service, 256000);
        // One retry run while unregistered doubles 256000 to 512000, and the value is capped at
        // 300000.
        new RegistrationRetry(service, new Handler(Looper.getMainLooper())).run();
        assertEquals(300000, NativeService.getRetryInterval(service));
        assertFalse(AppContext.getInstance().getSipService().isRegistered());
    }

    @Test
    public void volumeKeySilencesARingingCall() {
        NativeService service = Robolectric.buildService(NativeService.class).create().get();
        AppContext.getInstance().getSoundService().startRingTone();
        Intent incoming = new Intent(NgnInviteEventArgs.ACTION_INVITE_EVENT)
                .putExtra(NgnInviteEventArgs.b, new NgnInviteEventArgs(1, InviteEventType.INCOMING, "Ringing"));
        service.handleEvent(incoming);
        // Handling the incoming event activates the media session, so it can receive volume keys.
        assertTrue(service.mediaSession.isActive());

        // A volume-down adjustment (-1) through the provider ends the ringing.
        new RingVolumeProvider(service, 1, 7, 5).onAdjustVolume(-1);
        assertFalse(AppContext.getInstance().getSoundService().isRinging());
    }
}
