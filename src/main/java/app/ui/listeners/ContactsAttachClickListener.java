package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsAttachClickListener implements View.OnClickListener {
    public final ScreenTabContacts contacts;

    public ContactsAttachClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * With a contact selected, opens a chooser for any openable content type. The result returns
     * to the contacts screen under request code ATTACH_REQUEST.
     */
    @Override
    public void onClick(View v) {
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
            Intent intent = new Intent();
            intent.setType("*/*").addCategory(Intent.CATEGORY_OPENABLE).setAction(Intent.ACTION_GET_CONTENT);
            this.contacts.startActivityForResult(Intent.createChooser(intent, "Select content"), ScreenTabContacts.ATTACH_REQUEST);
            if (ScreenTabContacts.getActionPopup(this.contacts) != null) {
                ScreenTabContacts.getActionPopup(this.contacts).dismiss();
            }
        }
    }
}
