/*
 * Launches ActivityRun and follows it to InvalidConnection in two refusal cases. One is the
 * unverified build, whose message the error screen then shows; the other is a device whose
 * Build.TAGS include test-keys.
 */
package lk.dialog.hometalk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.util.Connectivity;

/** The launcher as a user starts it: this build is not signed with the release certificate. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRunTest {

    @After
    public void cancelExitCheck() {
        // the error screen schedules a check that ends the process when no service runs
        if (Connectivity.scheduledCheck != null) {
            Connectivity.scheduledCheck.cancel(false);
        }
    }

    @Test
    public void launcherSendsAnUnverifiedBuildToTheErrorScreenWithItsText() {
        ActivityRun run = Robolectric.buildActivity(ActivityRun.class).setup().get();
        // The launch must have scheduled the exit check, since this call has no null guard;
        // cancelling it now keeps it from firing during the test.
        Connectivity.scheduledCheck.cancel(false);

        Intent next = shadowOf(run).getNextStartedActivity();
        assertEquals(InvalidConnection.class.getName(), next.getComponent().getClassName());
        assertEquals("UNAUTHORIZED ACCESS!!!", next.getStringExtra("main_error"));
        // The launcher finishes after handing off to the error screen.
        assertTrue(run.isFinishing());

        // Building the error screen from the same intent shows main_error in its type view.
        InvalidConnection screen = Robolectric.buildActivity(InvalidConnection.class, next).setup().get();
        assertEquals("UNAUTHORIZED ACCESS!!!", ((TextView) screen.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void aRootedDeviceIsToldItIsRootedAndGoesNoFurther() {
        String tags = Build.TAGS;
        // Build.TAGS is static final, so it is swapped by reflection and restored in finally so
        // later tests see the real value.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        try {
            ActivityRun run = Robolectric.buildActivity(ActivityRun.class).setup().get();
            Intent next = shadowOf(run).getNextStartedActivity();
            assertEquals(InvalidConnection.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("sub_error").startsWith("This is a rooted device."));
            // Null here means nothing else was started after the error screen.
            assertEquals(null, shadowOf(run).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
    }
}
