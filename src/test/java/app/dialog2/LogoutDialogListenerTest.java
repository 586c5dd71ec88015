/*
 * Checks that confirming logout stops NativeService, finishes the activity, exits with status 0
 * and schedules an alarm that reopens the app at ActivityRun. The exit is trapped through
 * AppRestartRunnableTest.exitOf.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.home.ActivityRun;

@RunWith(RobolectricTestRunner.class)
public class LogoutDialogListenerTest {

    @Test
    public void logoutStopsTheServiceAndRestartsAtTheLauncher() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity serves as both constructor arguments, and the click passes a null dialog
        // and button 0.
        assertEquals("exit 0", AppRestartRunnableTest.exitOf(() -> new LogoutDialogListener(activity, activity).onClick(null, 0)));

        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(NativeService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The restart is left to an alarm, so its pending intent is read back to find the target
        // screen.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ActivityRun.class.getName(), restart.getComponent().getClassName());
    }
}
