/*
 * Dismisses the stored action popup on click, if one exists, and has no other effect; the selected
 * contact on the screen is kept.
 */
package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsSearchClickListener implements View.OnClickListener {
    public final ScreenTabContacts contacts;

    public ContactsSearchClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    @Override
    public void onClick(View v) {
        // The check lets a click arrive before any popup is stored.
        if (ScreenTabContacts.getActionPopup(this.contacts) != null) {
            ScreenTabContacts.getActionPopup(this.contacts).dismiss();
        }
    }
}
