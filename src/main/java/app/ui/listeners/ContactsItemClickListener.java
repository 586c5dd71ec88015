package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.widgets.ActionPopup;
import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;
import voip.engine.core.model.ContactInfo;
import voip.sip.engine.util.DtmfMapper;

public class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenTabContacts contacts;

    public ContactsItemClickListener(ScreenTabContacts screen) {
        this.contacts = screen;
    }

    /**
     * Stores the tapped contact on the screen and builds a fresh popup anchored to the tapped row.
     * The five actions are added only when the contact's number is not empty; otherwise the popup
     * shows with no actions.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScreenTabContacts.setSelectedContact(this.contacts, (ContactInfo) parent.getItemAtPosition(position));
        if (ScreenTabContacts.getSelectedContact(this.contacts) != null) {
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
    }
}
