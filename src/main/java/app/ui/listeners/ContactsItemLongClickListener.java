/*
 * Turns a long press on a contacts row into the action popup for that contact, but only while the
 * SIP service reports it is registered. The chosen contact and the new popup are both stored on
 * the contacts screen, where the popup's click listeners read them back through getSelectedContact
 * and getActionPopup.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.widgets.ActionPopup;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;
import voip.engine.core.model.ContactInfo;
import voip.sip.engine.util.DtmfMapper;

public class ContactsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ScreenTabContacts contacts;

    public ContactsItemLongClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * Same popup flow as a single tap, but only while getSipService(...).isRegistered() is true. Returning
     * true in every case consumes the long press, so the item click does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // When not registered, the press is consumed without touching the selection, so any
        // earlier contact and popup stay as they were.
        if (!ScreenTabContacts.getSipService(this.contacts).isRegistered()) {
            return true;
        }
        // This overwrites any earlier selection; a null row item leaves the selection null and
        // skips the popup.
        ScreenTabContacts.setSelectedContact(this.contacts, (ContactInfo) parent.getItemAtPosition(position));
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
            // The new popup replaces the stored one, and the old one is not dismissed here.
            ScreenTabContacts.setActionPopup(this.contacts, new ActionPopup(view));
            if (!DtmfMapper.isNullOrEmpty(ScreenTabContacts.getSelectedContact(this.contacts).getPhoneNumber())) {
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getCallItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getVideoItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getActionItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getSearchItem(this.contacts));
                ScreenTabContacts.getActionPopup(this.contacts).addAction(ScreenTabContacts.getAttachItem(this.contacts));
            }
            ScreenTabContacts.getActionPopup(this.contacts).setAnimationStyle(ActionPopup.ANIM_AUTO);
            ScreenTabContacts.getActionPopup(this.contacts).show();
        }
        return true;
    }
}
