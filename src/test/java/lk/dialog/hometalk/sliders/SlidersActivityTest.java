/*
 * Tests the intro pager: its three pages and links, that leaving it ends its auto-scroll Timer
 * thread, that refusing the phone-state permission opens the error screen, and that the version
 * check prompts an update. getNextStartedActivity pops started intents in order. For that reason,
 * the update test drains the earlier intents before it finds the store intent.
 */
package lk.dialog.hometalk.sliders;

import static backend.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;
import java.util.stream.Collectors;

import backend.LocalBackend;
import lk.dialog.hometalk.home.ActivityStartLauncher;
import lk.dialog.hometalk.home.InvalidConnection;
import lk.dialog.hometalk.signup.TermsConditionsActivity;

/** The intro pages with the version check against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SlidersActivityTest {
    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void threePagesThenStartAndTermsOpenTheirScreens() {
        SlidersActivity sliders = Robolectric.buildActivity(SlidersActivity.class).setup().get();
        // The pager's page count and the indicator's tab count must both be 3.
        assertEquals(3, sliders.sliderPager.getAdapter().getCount());
        assertEquals(3, sliders.indicatorTabs.getTabCount());
        assertTrue(sliders.agreementText.getText().toString().endsWith("Terms and Conditions"));

        // The same bare ACTION_DOWN used for the banner; it alone must open the terms screen.
        sliders.agreementText.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(TermsConditionsActivity.class.getName(), shadowOf(sliders).getNextStartedActivity().getComponent().getClassName());

        sliders.startButton.performClick();
        assertEquals(ActivityStartLauncher.class.getName(), shadowOf(sliders).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sliders.isFinishing());
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number by default, so this set holds every
     * live Timer thread in the JVM, including any left by other tests.
     */
    static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).collect(Collectors.toSet());
    }

    @Test
    public void leavingTheIntroStopsItsAutoScroll() throws Exception {
        // A snapshot taken before the activity starts. The check passes once every live Timer
        // thread was already running before, meaning the activity's own timer thread has ended.
        Set<Thread> before = timerThreads();
        ActivityController<SlidersActivity> controller = Robolectric.buildActivity(SlidersActivity.class).setup();
        controller.get().startButton.performClick();
        // Runs the activity through pause, stop and destroy after leaving, as the system would on
        // leaving the screen.
        controller.pause().stop().destroy();
        await(() -> before.containsAll(timerThreads()));
        assertTrue(before.containsAll(timerThreads()));
    }

    @Test
    public void aRefusedPhoneStatePermissionOpensTheErrorScreen() {
        SlidersActivity sliders = Robolectric.buildActivity(SlidersActivity.class).setup().get();
        // Answers the permission request with 101 as the request code and READ_PHONE_STATE denied;
        // the screen must start InvalidConnection with main_error "ACCESS NOT GRANTED!".
        sliders.onRequestPermissionsResult(101, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent error = shadowOf(sliders).getNextStartedActivity();
        assertEquals(InvalidConnection.class.getName(), error.getComponent().getClassName());
        assertEquals("ACCESS NOT GRANTED!", error.getStringExtra("main_error"));
    }

    @Test
    public void anOlderVersionIsAskedToUpdateAndUpdateOpensTheStorePage() throws Exception {
        // versionCheck answers status "update" with updateUrl whenever the version sent is below
        // latestVersionCode. Raising the value from its default of 24 to 25 before the activity
        // opens makes the first check ask for an update.
        backend.server.latestVersionCode = 25;
        SlidersActivity sliders = Robolectric.buildActivity(SlidersActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available", shadowOf(dialog).getTitle().toString());

        // Idling after the click runs the work the positive button posts, including starting the
        // store intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store;
        // Pops started intents until one is ACTION_VIEW; if none is found, store ends as null.
        do { // after the phone-state permission request
            store = shadowOf(sliders).getNextStartedActivity();
        } while (store != null && !Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The opened address must equal the backend's updateUrl, so the app opens the URL the
        // version check returned.
        assertEquals(Uri.parse(backend.server.updateUrl), store.getData());
    }
}
