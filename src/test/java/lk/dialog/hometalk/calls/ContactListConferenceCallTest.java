/*
 * Tests the conference-call pick screen, which hosts a ContactListFragment in its container. One
 * test opens it with a contact extra and checks the fragment arguments and the 900 result that
 * carries the contact. The other tests fill the contact service through openPick, open the screen
 * without extras, and check list order, section rows, initials, the load views, and picking a
 * contact that has left the address book. Rows are read through row, so section and contact
 * entries can be compared as plain strings.
 */
package lk.dialog.hometalk.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.fenvavia.homeTalk.Contact;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contacts.picker.ContactListFragment;
import app.contacts.picker.FakeContactsProvider;
import app.dialog.AppContext;
import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;

@RunWith(RobolectricTestRunner.class)
public class ContactListConferenceCallTest {
    @Test
    public void conferencePickHostsTheContactListAndAnswers900() {
        Contact anna = new Contact(null, "Anna", "A", null, "0712345678");
        // The contact to return is passed as the "contact" parcelable extra.
        ContactListConferenceCall pick = Robolectric.buildActivity(ContactListConferenceCall.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListConferenceCall.class).putExtra("contact", anna)).setup().get();
        Fragment list = pick.getSupportFragmentManager().findFragmentById(R.id.conference_call_container);
        assertTrue(list instanceof ContactListFragment);
        // The hosted list is told it serves a conference pick through the string argument
        // "conference_call" set to "1".
        assertEquals("1", list.getArguments().getString("conference_call"));
        // Right after setup, before any pick, the result is already 900 and carries the contact
        // from the intent.
        assertEquals(900, shadowOf(pick).getResultCode());
        assertEquals("0712345678", ((Contact) shadowOf(pick).getResultIntent().getParcelableExtra("contact")).getPhone());
    }

    /** Opens the pick screen over the given contacts of the contact service, contacts permissions granted. */
    static ContactListConferenceCall openPick(Contact... contacts) {
        // Replaces the contact service's list with a resizable copy instead of the fixed-size
        // Arrays.asList view.
        AppContext.getInstance().getContactService().setContacts(new ArrayList<>(Arrays.asList(contacts)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Built without an intent, so only the contact service supplies the listed contacts.
        ContactListConferenceCall pick = Robolectric.buildActivity(ContactListConferenceCall.class).setup().get();
        // Idles so list loading posted to the main looper finishes before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return pick;
    }

    static String row(ListView list, int position) {
        // Returns getDisplayName when the item's isSelected is set and getName otherwise. In these
        // lists that gives the letter for section rows and the name for contact rows.
        Contact row = (Contact) list.getItemAtPosition(position);
        return row.isSelected() ? row.getDisplayName() : row.getName();
    }

    @Test
    public void contactsAreListedInLetterOrderWithBothInitials() {
        Contact anna = new Contact(null, "Anna Maria", "A", null, "0712345678");
        // Zed has no letter and does not appear. Three contacts give four rows: A, Anna Maria, B,
        // Bob.
        Contact unlettered = new Contact(null, "Zed", null, null, "0719999999");
        Contact bob = new Contact(null, "Bob", "B", null, "0771234567");
        ListView list = openPick(anna, unlettered, bob).findViewById(android.R.id.list);

        String[] rows = {"A", "Anna Maria", "B", "Bob"};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], row(list, i));
        }
        View annaRow = list.getAdapter().getView(1, null, list);
        CircularContactView photo = annaRow.findViewById(R.id.listview_item__friendPhotoImageView);
        // The photo shows the initials of both words of the name, so "Anna Maria" gives "AM".
        assertEquals("AM", photo.getTextView().getText().toString());
    }

    @Test
    public void aSingleContactIsListed() {
        ContactListConferenceCall pick = openPick(new Contact(null, "Anna", "A", null, "0712345678"));
        // After loading, the complete view is visible and the loading view is invisible.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.contact_screen_complete).getVisibility());
        assertEquals(View.INVISIBLE, pick.findViewById(R.id.contact_load_screen).getVisibility());
        // Position 0 holds the section row, so the single contact sits at position 1.
        assertEquals("Anna", row(pick.findViewById(android.R.id.list), 1));
    }

    @Test
    public void aContactGoneFromTheAddressBookKeepsItsNumberAndLooksUpAsNull() {
        // Contact lookups from here on go to FakeContactsProvider.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // Anna was imported with her number and has since left the device's address book
        Uri gone = ContactsContract.Contacts.getLookupUri(1, "key1");
        Contact anna = new Contact(gone, "Anna", "A", null, "0712345678");
        Contact bob = new Contact(ContactsContract.Contacts.getLookupUri(2, "key2"), "Bob", "B", null, "0771234567");
        ContactListConferenceCall pick = openPick(anna, bob);
        ContactListFragment fragment = (ContactListFragment) pick.getSupportFragmentManager().findFragmentById(R.id.conference_call_container);
        // Looking up the gone contact returns null both from the fragment and from
        // Contact.getMobileNumber.
        assertNull(fragment.getContact(gone));
        assertNull(new Contact().getMobileNumber(pick, gone));

        ListView list = pick.findViewById(android.R.id.list);
        assertEquals("Anna", row(list, 1));
        // Clicking Anna's row still returns 900 with the number stored on her Contact, and the
        // screen finishes.
        shadowOf(list).performItemClick(1);
        assertEquals(900, shadowOf(pick).getResultCode());
        Contact picked = shadowOf(pick).getResultIntent().getParcelableExtra("contact");
        assertEquals("0712345678", picked.getPhone());
        assertTrue(pick.isFinishing());
    }
}
