/*
 * Handles a tap in the contact list in one of two modes, chosen by the fragment's conference-call
 * value being "1". Both modes look up the tapped contact's mobile number and all of its phone
 * numbers through the fragment and store them on the Contact. The Contact is then sent as the
 * "contact" extra. In conference mode it goes back to the calling screen with result code 900;
 * otherwise ContactDetailActivity opens. Contacts already marked selected are ignored, and
 * exceptions are printed and swallowed.
 */
package app.contacts.picker;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lk.dialog.hometalk.contacts.ui.ContactDetailActivity;

import org.fenvavia.homeTalk.Contact;

public class ContactPickListener implements AdapterView.OnItemClickListener {

    public final ContactListFragment owner;
    /**
     * Raw list; each element is cast to Contact, and to Parcelable when it is put into an intent.
     */
    public final ArrayList contacts;

    /**
     * @param owner      ContactListFragment
     * @param contacts   list of the shown contacts
     */
    public ContactPickListener(ContactListFragment owner, ArrayList contacts) {
        this.owner = owner;
        this.contacts = contacts;
    }

    //called when one of the items in the list is selected
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, int position, long l) {
        if (ContactListFragment.getConferenceCall(owner).equals("1")) {
            try {
                if (!((Contact) contacts.get(position)).isSelected()) {
                    String mobileNumber = ContactListFragment.getMobileNumber(owner, ((Contact) contacts.get(position)).getContactUri());
                    // A null lookup result keeps the contact's stored phone. For example, a
                    // contact with no mobile entry is still returned with its existing phone.
                    if (mobileNumber == null) {
                        mobileNumber = ((Contact) contacts.get(position)).getPhone();
                    }
                    ArrayList phoneNumbers = ContactListFragment.getPhoneNumbers(owner, ((Contact) contacts.get(position)).getContactUri());
                    ((Contact) contacts.get(position)).setPhone(mobileNumber);
                    ((Contact) contacts.get(position)).setPhoneNumbers(phoneNumbers);
                    Intent backToMain = new Intent();
                    backToMain.putExtra("contact", (Parcelable) contacts.get(position));
                    // The result is set before going back so that it is delivered when the
                    // activity finishes.
                    owner.getActivity().setResult(900, backToMain);
                    owner.getActivity().onBackPressed();
                }
            } catch (Exception xe) {
                // A cast or index failure ends here, so the tap has no visible effect.
                xe.printStackTrace();
            }
        } else {
            try {
                if (!((Contact) contacts.get(position)).isSelected()) {
                    String mobileNumber = ContactListFragment.getMobileNumber(owner, ((Contact) contacts.get(position)).getContactUri());
                    // As in the conference branch, the contact's stored phone is kept when the
                    // lookup finds no mobile number.
                    if (mobileNumber == null) {
                        mobileNumber = ((Contact) contacts.get(position)).getPhone();
                    }
                    ArrayList phoneNumbers = ContactListFragment.getPhoneNumbers(owner, ((Contact) contacts.get(position)).getContactUri());
                    Intent intent = new Intent(owner.getActivity(), ContactDetailActivity.class);
                    ((Contact) contacts.get(position)).setPhone(mobileNumber);
                    ((Contact) contacts.get(position)).setPhoneNumbers(phoneNumbers);
                    intent.putExtra("contact", (Parcelable) contacts.get(position));
                    owner.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
