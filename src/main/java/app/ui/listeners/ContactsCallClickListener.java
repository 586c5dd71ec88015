package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenAV;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsCallClickListener implements View.OnClickListener {
    public final ScreenTabContacts contacts;

    public ContactsCallClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * Places an audio call to the selected contact's e() value and then dismisses any open popup.
     * It does nothing when no contact is selected.
     */
    @Override
    public void onClick(View v) {
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
            ScreenAV.makeCall(ScreenTabContacts.getSelectedContact(this.contacts).e(), j.b.b.b.b_2.Audio);
            String tag = "1q11 - " + ScreenTabContacts.getSelectedContact(this.contacts).e() + " -- " + j.b.b.b.b_2.Audio;
            if (ScreenTabContacts.getActionPopup(this.contacts) != null) {
                ScreenTabContacts.getActionPopup(this.contacts).dismiss();
            }
        }
    }
}
