/*
 * Tests the home activity: its four icon tabs, an action-bar title that follows the pager, and the
 * contacts tab loading from a fake contacts provider after permission is granted. It also covers
 * registration recovered after a loss, both while the screen is open and on resume, and the update
 * dialog opening the store page. The LocalBackend rule supplies a local server and a sign-in
 * helper, and any scheduled connectivity check is cancelled after each test.
 */
package lk.dialog.hometalk.home;

import static backend.LocalBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.contacts.picker.FakeContactsProvider;
import app.dialog.AppContext;
import app.prefs.SessionPrefs;
import backend.LocalBackend;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.util.Connectivity;
import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import voip.sip.engine.events.RegistrationEventType;
import voip.engine.core.services.CallController;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {
    @Rule
    public LocalBackend backend = new LocalBackend();

    @After
    public void cancelExitCheck() {
        // scheduledCheck is static and set only on some paths, hence the null check; cancel(false)
        // lets a running check finish without interruption.
        if (Connectivity.scheduledCheck != null) {
            Connectivity.scheduledCheck.cancel(false);
        }
    }

    @Test
    public void fourTabsWithIconsAndTheTitleFollowsThePage() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.sliding_tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Dialer", "Calls", "Contacts", "Settings"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        assertEquals("Dialer", home.getSupportActionBar().getTitle());

        home.viewPager.setCurrentItem(1);
        // Idling lets updates posted by the page change run before the title and tab checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Calls", home.getSupportActionBar().getTitle());
        // The selected tab icon gets the selection colour and the others get grey, both as
        // SRC_ATOP filters; the Calls page also has a flat action bar and its own All and Missed
        // tabs.
        int selected = home.getColor(R.color.selection), grey = home.getColor(R.color.dialogLightGrey);
        assertEquals(new PorterDuffColorFilter(selected, PorterDuff.Mode.SRC_ATOP), tabs.getTabAt(1).getIcon().getColorFilter());
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_ATOP), tabs.getTabAt(0).getIcon().getColorFilter());
        assertEquals(0f, home.getSupportActionBar().getElevation(), 0f);
        TabLayout callTabs = home.findViewById(R.id.result_tabs);
        assertEquals("All", callTabs.getTabAt(0).getText().toString());
        assertEquals("Missed", callTabs.getTabAt(1).getText().toString());
        // No idle here: the title already follows the pager for the Settings page.
        home.viewPager.setCurrentItem(3);
        assertEquals("Settings", home.getSupportActionBar().getTitle());
    }

    @Test
    public void grantingContactsLoadsThemAndTheContactsTabShowsThem() {
        // The fake provider answers queries on the contacts authority with the two rows added.
        // Emptying the contact service means any contacts found later came from loading.
        FakeContactsProvider provider = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        provider.add(1, "Bob", "0771234567");
        provider.add(2, "Alice", "0777654321");
        AppContext.getInstance().getContactService().setContacts(new ArrayList<>());
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission the page shows the denied text, hides its progress bar and has
        // asked for READ_CONTACTS.
        assertEquals("Contact Permission Denied", ((TextView) home.findViewById(R.id.loadingText)).getText().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.contactprogressBar).getVisibility());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Robolectric does not answer permission requests, so the grant is set and the callback is
        // invoked by hand with request code 785 and two PERMISSION_GRANTED results.
        home.onRequestPermissionsResult(785, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();

        // Both contacts load, the pager stays on the contacts page, and the list count is 4.
        assertEquals(2, AppContext.getInstance().getContactService().getContacts().size());
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals(4, ((ListView) home.findViewById(android.R.id.list)).getCount());
    }

    @Test
    public void aLostRegistrationIsCheckedWithTheServerAndRegisteredAgainAsIsOneLostWhileAway() throws Exception {
        ActivityController<ActivityHome> screen = backend.signInAndOpenHome();
        ActivityHome home = screen.get();
        CallController sip = AppContext.getInstance().getSipService();
        assertTrue(sip.isRegistered());
        // Clearing the check-network value first means its return after unregister shows that a
        // new check ran.
        SessionPrefs.setCheckNetwork(home, null);
        sip.unregister();
        // await waits for the check to store a value; the idle then lets registration run again,
        // and the stored value must be correct_network.
        await(() -> SessionPrefs.getCheckNetwork(home) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("correct_network", SessionPrefs.getCheckNetwork(home));
        assertTrue(sip.isRegistered());

        // lost while away and offline: coming back to the screen registers again by itself
        screen.pause();
        // With the screen paused and the server stopped, the loss sticks: after idling, the
        // service is still unregistered.
        backend.server.stop();
        sip.unregister();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sip.isRegistered());
        // Clearing first keeps only the broadcasts sent from resume; one of them must carry, under
        // NgnEventArgs.a, a registration event of type REGISTRATION_INPROGRESS.
        shadowOf(home.getApplication()).clearBroadcastIntents();
        screen.resume();
        assertTrue(shadowOf(home.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> sent.hasExtra(NgnEventArgs.a)
                && ((NgnRegistrationEventArgs) sent.getParcelableExtra(NgnEventArgs.a)).f() == RegistrationEventType.REGISTRATION_INPROGRESS));
    }

    @Test
    public void anOlderVersionMustUpdateAndUpdateOpensTheStorePage() throws Exception {
        // The server advertises version code 25; after sign-in the test polls until the New
        // Version Available dialog exists.
        backend.server.latestVersionCode = 25;
        ActivityHome home = backend.signInAndOpenHome().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available", String.valueOf(shadowOf(update).getTitle()));
        // Its positive button, once the looper idles, starts ACTION_VIEW on the server's update
        // URL.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(backend.server.updateUrl, store.getDataString());
    }
}
