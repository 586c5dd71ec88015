package app.contacts.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.call.db.MithraDao;
import app.dialog.AppContext;
import app.home.ui.DialerFragmentTest;
import app.prefs.SessionPrefs;
import backend.LocalBackend;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.contacts.ui.ContactDetailActivity;
import lk.dialog.hometalk.fenvavia.main.NativeService;
import lk.dialog.hometalk.home.ActivityHome;
import voip.sip.engine.session.CallEngine;

import org.fenvavia.homeTalk.Contact;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    @Rule
    public LocalBackend backend = new LocalBackend();
    FakeContactsProvider provider;

    @Before
    public void setUp() {
        // Registering under ContactsContract.AUTHORITY makes the app's contact queries land on the
        // fake provider's in-memory tables.
        provider = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // The contact service comes from the AppContext singleton, so its list is emptied here and
        // contacts from an earlier test cannot count.
        AppContext.getInstance().getContactService().setContacts(new ArrayList<>());
    }

    @Test
    public void anAddressBookGivingNoCursorLeavesTheSavedContacts() {
        // Puts null in place of the fake provider for this test, which gives the case the test
        // name describes: an address book that yields no cursor.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Creating and then destroying the service runs its startup contact import once, without
        // keeping the service around.
        Robolectric.buildService(NativeService.class).create().destroy();
        assertEquals(0, new MithraDao(RuntimeEnvironment.getApplication()).getContacts().size());
        // Both stores must stay empty: the database and the in-memory list.
        assertEquals(0, AppContext.getInstance().getContactService().getContacts().size());
    }

    /**
     * Signs in, clears snackbars left over from earlier tests, and moves the pager to page 2,
     * which holds the contacts list.
     */
    ActivityHome openContactsTab() throws Exception {
        ActivityHome home = backend.signInAndOpenHome().get();
        DialerFragmentTest.clearSnackbars();
        home.viewPager.setCurrentItem(2);
        // Idling lets the page change create the fragment's views before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void providerContactsAreListedUnderLetterHeadersAndOpenTheirDetail() throws Exception {
        // The names mix an uppercase start, a lowercase start and a leading digit, so the grouping
        // and ordering rules all get exercised.
        provider.add(1, "Bob", "0771234567");
        provider.add(2, "alice", "0777654321");
        provider.add(3, "9Lives", "0112345678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // The stored own number is what the "My Number" row at the top of the expected list
        // depends on.
        SessionPrefs.getPrefs(RuntimeEnvironment.getApplication()).edit().putString(SessionPrefs.MY_NUMBER, "0711111111").commit();
        // a later launch: the engine, started by the app's service, imports the device contacts
        // (the service then goes, so its registration retries leave the line to the test)
        Robolectric.buildService(NativeService.class).create().destroy();
        // All three provider contacts are saved by the import that the service's creation
        // triggers.
        assertEquals(3, new MithraDao(RuntimeEnvironment.getApplication()).getContacts().size());

        ActivityHome home = openContactsTab();
        ListView list = home.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, home.findViewById(R.id.contact_screen_complete).getVisibility());
        // Expected order: "My Number", then "#" for the name starting with a digit, then letter
        // headers. "alice" falls under "A" and comes before "Bob", so case does not split the
        // groups.
        String[] rows = {"My Number", "#", "9Lives", "A", "alice", "B", "Bob"};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            Contact row = (Contact) list.getItemAtPosition(i);
            // Rows whose isSelected is true are compared by display name, and the rest by name.
            assertEquals(rows[i], row.isSelected() ? row.getDisplayName() : row.getName());
        }

        // The add button must start an ACTION_INSERT on the system contacts URI.
        home.findViewById(R.id.add_contact_btn_layout).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());

        ((SearchView) home.findViewById(R.id.autoCompleteSearchContacts)).setQuery("LIC", false);
        // The query "LIC" matches "alice" regardless of case, and one row still sits before it at
        // position 0.
        assertEquals("alice", ((Contact) list.getItemAtPosition(1)).getName());

        // Tapping the filtered row sends that contact to the detail screen as the "contact"
        // parcel.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        Contact picked = detail.getParcelableExtra("contact");
        assertEquals("0777654321", picked.getPhone());

        // The detail screen is built from the very intent the list started.
        ContactDetailActivity screen = Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
        // Populating the list creates its child views, so getChildAt(0) has a row to read.
        shadowOf(ContactDetailActivity.otherNumbersList).populateItems();
        assertEquals("0777654321", ((TextView) ContactDetailActivity.otherNumbersList.getChildAt(0).findViewById(R.id.contacts)).getText().toString());
        // Call permissions are granted just before the tap that places the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityVoiceCall.CALL_PERMISSIONS);
        shadowOf(ContactDetailActivity.otherNumbersList).performItemClick(0);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityVoiceCall.class.getName(), call.getComponent().getClassName());
        // Starting the call screen also finishes the detail screen.
        assertTrue(screen.isFinishing());
        ActivityVoiceCall callScreen = Robolectric.buildActivity(ActivityVoiceCall.class, call).setup().get();
        assertEquals("alice", ((TextView) callScreen.findViewById(R.id.voice_call_user_name)).getText().toString());
        // Every session is hung up so no call stays live for the offline step.
        for (CallEngine session : CallEngine.getSessions()) {
            session.hangUpCall();
        }

        // offline: the server out of reach keeps the line unregistered
        backend.server.stop();
        // After unregistering, idling for a second lets the re-registration attempt run against
        // the stopped server, and it fails.
        AppContext.getInstance().getSipService().unregister();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(ContactDetailActivity.otherNumbersList).performItemClick(0);
        // The same tap now yields the check-connection snackbar.
        assertEquals(screen.getString(R.string.check_connection_notification), DialerFragmentTest.snackbar(screen));
    }
}
