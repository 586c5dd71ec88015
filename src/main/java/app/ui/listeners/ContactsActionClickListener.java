/*
 * Dismisses the contacts screen's stored action popup, if one is set, and does nothing else on
 * this click.
 */
package app.ui.listeners;

import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsActionClickListener implements View.OnClickListener {
    public final ScreenTabContacts contacts;

    public ContactsActionClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    @Override
    public void onClick(View v) {
        // The null check lets a click arrive before any popup has been built.
        if (ScreenTabContacts.getActionPopup(this.contacts) != null) {
            ScreenTabContacts.getActionPopup(this.contacts).dismiss();
        }
    }
}
