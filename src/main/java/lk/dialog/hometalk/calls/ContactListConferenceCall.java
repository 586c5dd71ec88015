/*
 * Hosts a contact picker for a conference call and sets the result handed back to the caller.
 * ContactListFragment gets a "conference_call" argument of "1" and is added to the
 * conference_call_container view.
 */
package lk.dialog.hometalk.calls;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.contacts.picker.ContactListFragment;

import lk.dialog.hometalk.R;

import org.fenvavia.homeTalk.Contact;

public class ContactListConferenceCall extends AppCompatActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conference_call);

        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("conference_call", "1");

            ContactListFragment contactFragment = new ContactListFragment();
            contactFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.conference_call_container, contactFragment).commit();

            // The result is set right away. When this activity finishes, the caller gets result
            // code 900 with the contact this screen was started with, unless a new result is set
            // later.
            Contact contact = getIntent().getParcelableExtra("contact");
            
            Intent returnIntent = new Intent();
            returnIntent.putExtra("contact",contact);
            setResult(900,returnIntent);

        }
        catch (Exception e)
        {
            // Any failure while adding the fragment or building the result is only printed, and
            // the screen stays open.
            e.printStackTrace();
        }
    }

}
