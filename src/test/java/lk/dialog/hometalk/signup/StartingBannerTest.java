/*
 * Checks the banner's two ways out. Touching its text opens the terms screen, and pressing start
 * opens the launcher and finishes the banner.
 */
package lk.dialog.hometalk.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lk.dialog.hometalk.home.ActivityStartLauncher;

@RunWith(RobolectricTestRunner.class)
public class StartingBannerTest {

    @Test
    public void termsThenStartOpenTheirScreens() {
        StartingBanner banner = Robolectric.buildActivity(StartingBanner.class).setup().get();
        // Only an ACTION_DOWN at (1,1) is dispatched, with no ACTION_UP; the test expects that
        // touch alone to start the terms screen.
        banner.bannerText.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(TermsConditionsActivity.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
        // Builds and sets up the terms screen on its own, so the test fails if that screen cannot
        // start; nothing of it is asserted.
        Robolectric.buildActivity(TermsConditionsActivity.class).setup();

        banner.startButton.performClick();
        assertEquals(ActivityStartLauncher.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(banner.isFinishing());
    }
}
