/*
 * Drives the settings page of ActivityHome, opened directly without signing in. Going offline
 * needs confirmation: cancel unchecks the switch, and confirm schedules a new exit check with the
 * check turned off. The exit itself is kept from running by swapping Connectivity's static task,
 * and the statics are restored in finally. Other tests cover the logout prompt, the Things To Know
 * screen, and the welcome layouts before and after the active state is saved.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import java.util.concurrent.ScheduledFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.SessionPrefs;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.account.ActivityAccountSetting;
import lk.dialog.hometalk.home.ActivityHome;
import lk.dialog.hometalk.homestate.ActivityPlans;
import lk.dialog.hometalk.settings.Things_To_know;
import lk.dialog.hometalk.util.Connectivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Page 3 of the pager holds settings, and idling creates its views before lookups.
     */
    ActivityHome openSettings() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Takes the next started activity off the queue, so each call checks a different start.
     */
    static String nextActivity(ActivityHome home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goOfflineAsksFirstAndCancelTurnsTheSwitchBack() {
        ActivityHome home = openSettings();
        Switch offline = home.findViewById(R.id.connect);
        // Checking the switch opens the confirmation dialog instead of going offline at once.
        offline.setChecked(true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Go Offline", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling puts the switch back to unchecked.
        assertFalse(offline.isChecked());

        // confirmed: the app's exit check is scheduled (here with the exit itself held back)
        Runnable exitCheck = Connectivity.checkTask;
        // The real task is saved and a no-op put in its place, so confirming schedules a check
        // without the app exiting.
        Connectivity.checkTask = () -> { };
        try {
            offline.setChecked(true);
            // The schedule before confirming is kept to prove that confirming replaced it.
            ScheduledFuture<?> before = Connectivity.scheduledCheck;
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(before, Connectivity.scheduledCheck);
            // Confirming turns the check flag off.
            assertFalse(Connectivity.checkEnabled);
        } finally {
            // Both statics go back to their previous values even if an assertion fails, so later
            // tests are unaffected.
            Connectivity.checkTask = exitCheck;
            Connectivity.checkEnabled = true;
        }
    }

    @Test
    public void logoutAsksForConfirmationAndThingsToKnowOpens() {
        ActivityHome home = openSettings();
        home.findViewById(R.id.logoutText).performClick();
        // Logout only asks: a dialog titled "Logout" appears and nothing is started.
        assertEquals("Logout", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        home.findViewById(R.id.thingstext).performClick();
        assertEquals(Things_To_know.class.getName(), nextActivity(home));
    }

    @Test
    public void accountButtonsAndTheWelcomeStateShowInSettings() {
        assertEquals(View.VISIBLE, openSettings().findViewById(R.id.linearlayout_welcome_before).getVisibility());
        // The saved "ACTIVE" state is read when settings opens again, so a new home screen shows
        // the after-welcome layout.
        SessionPrefs.setActiveState(org.robolectric.RuntimeEnvironment.getApplication(), "ACTIVE");
        ActivityHome home = openSettings();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearlayout_welcome_after).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linearlayout_welcome_before).getVisibility());
        home.findViewById(R.id.button_account_setting).performClick();
        assertEquals(ActivityAccountSetting.class.getName(), nextActivity(home));
        home.findViewById(R.id.button_buy_plans_account).performClick();
        assertEquals(ActivityPlans.class.getName(), nextActivity(home));
    }
}
