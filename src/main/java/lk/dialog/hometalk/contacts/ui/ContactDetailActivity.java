/*
 * Shows one contact passed as a Parcelable extra. onCreate fills the title and name view from it
 * and lists its phone numbers through ContactListAdapter, and ContactItemClickListener handles
 * taps. The static accessors give that listener the activity's contact, its context and the shared
 * SIP service.
 */
package lk.dialog.hometalk.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.contacts.list.ContactListAdapter;
import app.contacts.picker.ContactItemClickListener;
import app.dialog.AppContext;

import voip.engine.core.services.CallController;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.util.Connectivity;

import org.fenvavia.homeTalk.Contact;

/**
 * One contact (extra "contact"): its name and all its numbers; tapping a number calls it.
 */
public class ContactDetailActivity extends AppCompatActivity {
    /**
     * Static, so it refers to the list of the most recently created detail screen.
     */
    public static ListView otherNumbersList;
    public Contact contact;

    public static Contact getContact(ContactDetailActivity activity) {
        return activity.contact;
    }

    public static CallController getSipService(ContactDetailActivity activity) {
        return AppContext.getInstance().getSipService();
    }

    public static Context getActivityContext(ContactDetailActivity activity) {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // The caller must supply the "contact" extra; without it contact is null and getName
        // throws on the next line.
        contact = getIntent().getParcelableExtra("contact");
        setTitle(contact.getName());
        ((TextView) findViewById(R.id.contact_detail_name)).setText(contact.getName());
        otherNumbersList = (ListView) findViewById(R.id.contact_detail_numbers);
        otherNumbersList.setAdapter(new ContactListAdapter(this, contact.getPhoneNumbers()));
        otherNumbersList.setOnItemClickListener(new ContactItemClickListener(this, new Connectivity()));
    }
}
