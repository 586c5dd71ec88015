/*
 * Starts an audio-and-video call to the contact chosen on the contacts screen, then dismisses the
 * action popup.
 */
package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;
import voip.sip.stack.media.CallType;

public class ContactsVideoClickListener implements View.OnClickListener {
    public final ScreenTabContacts contacts;

    public ContactsVideoClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    @Override
    public void onClick(View v) {
        // With no selected contact the click does nothing, the popup included; the popup is
        // dismissed only after the dial request has been made.
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
            ActivityVoiceCall.dialNumber(ScreenTabContacts.getSelectedContact(this.contacts).getPhoneNumber(), CallType.AudioVideo);
            if (ScreenTabContacts.getActionPopup(this.contacts) != null) {
                ScreenTabContacts.getActionPopup(this.contacts).dismiss();
            }
        }
    }
}
