/*
 * Handles a tap on one of a contact's other numbers on the detail screen. The tapped number is
 * placed in an audio call only when the contact has a phone, the SIP service is registered, the
 * network is connected and no GSM call flag is stored. If any check fails, a snackbar is shown
 * instead, and a failed connection check also starts a network status check. Once the call starts,
 * the detail activity finishes.
 */
package app.contacts.picker;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.SessionPrefs;

import voip.sip.engine.util.DtmfMapper;
import voip.sip.stack.media.CallType;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.contacts.ui.ContactDetailActivity;
import lk.dialog.hometalk.util.Connectivity;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    public final ContactDetailActivity activity;
    public final Connectivity connectivity;

    /**
     * @param activity     contact detail screen
     * @param connectivity connectivity helper
     */
    public ContactItemClickListener(ContactDetailActivity activity, Connectivity connectivity) {
        this.activity = activity;
        this.connectivity = connectivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The number comes from the screen's static otherNumbersList by position, not from the
        // parent view passed in.
        String selectedNumber = (String) ContactDetailActivity.otherNumbersList.getItemAtPosition(position);
        // The guard checks the contact's main phone, not the tapped number.
        if (!DtmfMapper.isEmpty(ContactDetailActivity.getContact(activity).getPhone())) {
            boolean isNetworkConnected = connectivity.isNetworkConnected(activity.getApplicationContext());
            if (ContactDetailActivity.getSipService(activity).isRegistered() && isNetworkConnected) {
                // The flag defaults to false when it has never been stored.
                if (SessionPrefs.getIsInAGsmCall(activity.getApplicationContext())) {
                    Snackbar.make(activity.findViewById(android.R.id.content), R.string
                            .call_hold_notification, Snackbar.LENGTH_SHORT).show();
                } else {
                    ActivityVoiceCall.callNumber(selectedNumber, CallType.Audio);
                    activity.finish();
                }
            } else {
                Snackbar.make(activity.findViewById(android.R.id.content), R.string
                        .check_connection_notification, Snackbar.LENGTH_LONG).show();
                connectivity.checkNetworkStatus(ContactDetailActivity.getActivityContext(activity));
            }
        } else {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string
                    .no_contact_number, Snackbar.LENGTH_SHORT).show();
        }
    }
}
