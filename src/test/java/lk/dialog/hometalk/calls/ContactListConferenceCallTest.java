package lk.dialog.hometalk.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.fenvavia.homeTalk.Contact;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contacts.picker.ContactListFragment;
import lk.dialog.hometalk.R;

@RunWith(RobolectricTestRunner.class)
public class ContactListConferenceCallTest {
    @Test
    public void conferencePickHostsTheContactListAndAnswers900() {
        Contact anna = new Contact(null, "Anna", "A", null, "0712345678");
        ContactListConferenceCall pick = Robolectric.buildActivity(ContactListConferenceCall.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListConferenceCall.class).putExtra("contact", anna)).setup().get();
        Fragment list = pick.getSupportFragmentManager().findFragmentById(R.id.conference_call_container);
        assertTrue(list instanceof ContactListFragment);
        assertEquals("1", list.getArguments().getString("conference_call"));
        assertEquals(900, shadowOf(pick).getResultCode());
        assertEquals("0712345678", ((Contact) shadowOf(pick).getResultIntent().getParcelableExtra("contact")).q());
    }
}
