package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.widgets.ActionPopup;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ScreenTabContacts contacts;

    public ContactsItemLongClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * Same popup flow as a single tap, but only while getSipService(...).n() is true. Returning
     * true in every case consumes the long press, so the item click does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ScreenTabContacts.getSipService(this.contacts).n()) {
            String tag = ScreenTabContacts.TAG;
            return true;
        }
        ScreenTabContacts.setSelectedContact(this.contacts, (j.b.b.c.b_2) parent.getItemAtPosition(position));
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
            ScreenTabContacts.setActionPopup(this.contacts, new ActionPopup(view));
            if (!j.b.b.f.m.c(ScreenTabContacts.getSelectedContact(this.contacts).e())) {
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getCallItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getVideoItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getActionItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getSearchItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getAttachItem(this.contacts));
            }
            ScreenTabContacts.getActionPopup(this.contacts).setAnimationStyle(4);
            ScreenTabContacts.getActionPopup(this.contacts).show();
        }
        return true;
    }
}
