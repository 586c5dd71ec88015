package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.widgets.ActionPopup;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenTabContacts contacts;

    public ContactsItemClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * Stores the tapped contact on the screen and builds a fresh popup anchored to the tapped row.
     * The five actions are added only when m.c on the contact's e() is false; otherwise the popup
     * shows with no actions.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    }
}
