/*
 * Tests the Main launcher activity and ScreenSplash, with a credential string stored through
 * KeyStoreEncryptor and the app-start pref set before each test. Main starts NativeService and the
 * splash and finishes; once the service has registered SIP, the splash opens home exactly once.
 * With no network the splash retries, registration never succeeds, and the splash stays open. With
 * a live call session, Main opens the call screen for that session.
 */
package lk.dialog.hometalk.fenvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.crypto.KeyStoreEncryptor;
import app.dialog.AppContext;
import app.prefs.SessionPrefs;
import lk.dialog.hometalk.fenvavia.screens.ScreenSplash;
import lk.dialog.hometalk.home.ActivityHome;
import voip.sip.engine.session.CallEngine;
import voip.sip.stack.media.CallType;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Application app;

    /**
     * Runs before each test: stores the credential under the alias and marks app start, which Main
     * reads to decide what to open.
     */
    @Before
    public void storeSession() throws Exception {
        app = RuntimeEnvironment.getApplication();
        KeyStoreEncryptor.getInstance(app).encryptAndStore("LKDIALOGALIAS", "secret 0712345678");
        SessionPrefs.setAppStart(app, "APP_START");
    }

    @Test
    public void storedSessionRegistersThenShowsHome() {
        // Only create is run, so the service and activity that onCreate starts can be read from
        // the shadows.
        Main main = Robolectric.buildActivity(Main.class).create().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NativeService.class.getName(), service.getComponent().getClassName());
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenSplash.class.getName(), splashIntent.getComponent().getClassName());
        // Idling lets Main finish itself after starting the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class, splashIntent).setup().get();
        // The service is built from the captured intent and started, and 500 ms of simulated time
        // then lets registration complete.
        Robolectric.buildService(NativeService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(AppContext.getInstance().isStarted());
        assertTrue(AppContext.getInstance().getSipService().isRegistered());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the poll task was dropped with the splash: home is shown once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedRegistrationLeavesTheSplashWaiting() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
        // register accepts the request, yet after 13 simulated seconds the service is still
        // unregistered and ScreenSplash.retryCount has reached 5.
        assertTrue(AppContext.getInstance().getSipService().register(app, "secret 0712345678"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));

        assertFalse(AppContext.getInstance().getSipService().isRegistered());
        assertEquals(5, ScreenSplash.retryCount);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash neither moves on nor finishes, so the user stays on it.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void activeCallOpensTheCallScreen() {
        CallEngine call = CallEngine.createSession(null, CallType.Audio);
        // A session that is already calling exists before Main starts.
        call.makeCall("sip:0712345678@example.invalid");

        Main main = Robolectric.buildActivity(Main.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("lk.dialog.hometalk.calls.ActivityVoiceCall", next.getComponent().getClassName());
        // The session id travels as the string extra "id", the same extra the call screen tests
        // parse.
        assertEquals(Long.toString(call.getId()), next.getStringExtra("id"));
    }
}
