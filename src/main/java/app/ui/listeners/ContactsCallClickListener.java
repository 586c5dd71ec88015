package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.calls.ActivityVoiceCall;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;
import voip.sip.stack.media.CallType;

public class ContactsCallClickListener implements View.OnClickListener {
    public final ScreenTabContacts contacts;

    public ContactsCallClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * Places an audio call to the selected contact's number and then dismisses any open popup.
     * It does nothing when no contact is selected.
     */
    @Override
    public void onClick(View v) {
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
            ActivityVoiceCall.dialNumber(ScreenTabContacts.getSelectedContact(this.contacts).getPhoneNumber(), CallType.Audio);
            if (ScreenTabContacts.getActionPopup(this.contacts) != null) {
                ScreenTabContacts.getActionPopup(this.contacts).dismiss();
            }
        }
    }
}
