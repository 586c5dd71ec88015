/*
 * Checks that AppRestartRunnable ends the process only when the service is inactive. exitOf turns
 * System.exit into a returned "exit <status>" string, so the JVM running the tests survives. On
 * exit the stopped NativeService, the finished activity and the lack of a started activity are all
 * checked.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import app.call.db.MithraDao;
import app.dialog.AppContext;
import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.util.Connectivity;

@RunWith(RobolectricTestRunner.class)
public class AppRestartRunnableTest {

    /** Runs action with System.exit trapped: "exit <status>", or null when it did not exit. */
    static String exitOf(Runnable action) {
        // The current manager is saved so the finally block can restore it whatever the action
        // does.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit, and the message records the status, for example
                // "exit 0".
                throw new SecurityException("exit " + status);
            }

            // The empty check allows every other permission, so only exits are intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException e) {
            // Any SecurityException the action throws also lands here, so its message is returned
            // as well.
            return e.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void exitsOnlyWhenTheServiceIsNotActive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MithraDao(activity);
        // The check flag is set before each run so the runnable sees it enabled.
        Connectivity.checkEnabled = true;
        AppContext.getInstance().getService().setActive(true);
        new AppRestartRunnable().run();
        // With the service active the run finishes nothing and returns normally.
        assertFalse(activity.isFinishing());

        AppContext.getInstance().getService().setActive(false);
        String exit = exitOf(new AppRestartRunnable());
        // Put back to true after the run so later code finds the check enabled.
        Connectivity.checkEnabled = true;
        assertEquals("exit 0", exit);
        // Exiting also stopped NativeService, which shows up as the next stopped service.
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(NativeService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // No activity starts on this path, only the exit.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
