/*
 * Contacts tab that lists the engine ContactStore's contacts in a ListView through the nested
 * ContactsAdapter. onCreate builds five popup action items, each with its own listener, then the
 * adapter and the item click and long-click listeners. onResume posts a ContactsRefreshTask to the
 * list. The static getters and setters let the listener classes share the popup, the selected
 * contact and the items with this screen. When the chooser for ATTACH_REQUEST returns OK, the
 * picked Uri is resolved to a path and handed to ScreenFileTransferView for the selected contact's
 * number.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ContactsActionClickListener;
import app.ui.listeners.ContactsAttachClickListener;
import app.ui.listeners.ContactsCallClickListener;
import app.ui.listeners.ContactsItemClickListener;
import app.ui.listeners.ContactsItemLongClickListener;
import app.ui.listeners.ContactsRefreshTask;
import app.ui.listeners.ContactsSearchClickListener;
import app.ui.listeners.ContactsVideoClickListener;
import app.ui.widgets.ActionPopup;

import org.fenvavia.homeTalk.Contact;

import voip.engine.core.model.ContactInfo;
import voip.engine.core.services.CallController;
import voip.engine.core.services.ContactStore;

import lk.dialog.hometalk.R;

/**
 * Contacts tab: a tap (or a long press while registered) on a contact opens a popup to call,
 * video call or send a file to it.
 */
public class ScreenTabContacts extends BaseScreen {
    public static String TAG = ScreenTabContacts.class.getCanonicalName();
    // request code ContactsAttachClickListener starts the file chooser with
    public static final int ATTACH_REQUEST = 1;

    public final CallController sipService;
    public final ContactStore contactService;
    public ListView listView;
    public ContactsAdapter adapter;
    public ActionPopup actionPopup;
    /**
     * Set through setSelectedContact. onActivityResult sends nothing while this is still null.
     */
    public ContactInfo selectedContact;
    public ActionPopup.ActionItem callItem;
    public ActionPopup.ActionItem videoItem;
    public ActionPopup.ActionItem actionItem;
    public ActionPopup.ActionItem searchItem;
    public ActionPopup.ActionItem attachItem;

    /**
     * Adapter over a snapshot list that does not observe the store, so later store changes appear
     * only after reload.
     */
    public static class ContactsAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final ScreenTabContacts screen;
        public List<ContactInfo> contacts;

        public ContactsAdapter(ScreenTabContacts screen) {
            this.screen = screen;
            this.inflater = LayoutInflater.from(screen);
            // reload runs inside the constructor, so contacts is never null once the adapter
            // exists.
            reload(this);
        }

        /**
         * Builds a fresh list and swaps it in by assignment; it does not call notifyDataSetChanged
         * itself.
         */
        public static void reload(ContactsAdapter adapter) {
            List<ContactInfo> contacts = new ArrayList<>();
            // The store's collection is copied first, so the loop walks a snapshot and changes to
            // the store cannot disturb the iteration.
            for (Contact contact : new ArrayList<>(adapter.screen.contactService.getContacts())) {
                contacts.add(new ContactInfo(contact.contactId, contact.name, contact.phone, contact.photo));
            }
            adapter.contacts = contacts;
        }

        @Override
        public int getCount() {
            return this.contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return this.contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id does not stay with its contact across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView offers no recycled view. A recycled row has
            // both of its text views overwritten, so no stale name or number remains.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.screen_tab_contacts_item, parent, false);
            }
            ContactInfo contact = this.contacts.get(position);
            ((TextView) convertView.findViewById(R.id.screen_tab_contacts_item_textView_name)).setText(contact.getDisplayName());
            ((TextView) convertView.findViewById(R.id.screen_tab_contacts_item_textView_number)).setText(contact.getPhoneNumber());
            return convertView;
        }
    }

    public ScreenTabContacts() {
        super(ScreenType.TAB_CONTACTS_T, TAG);
        this.sipService = getEngine().getSipService();
        this.contactService = getEngine().getContactService();
    }

    public static ActionPopup getActionPopup(ScreenTabContacts screen) {
        return screen.actionPopup;
    }

    public static void setActionPopup(ScreenTabContacts screen, ActionPopup popup) {
        screen.actionPopup = popup;
    }

    public static ContactInfo getSelectedContact(ScreenTabContacts screen) {
        return screen.selectedContact;
    }

    public static void setSelectedContact(ScreenTabContacts screen, ContactInfo contact) {
        screen.selectedContact = contact;
    }

    public static ActionPopup.ActionItem getCallItem(ScreenTabContacts screen) {
        return screen.callItem;
    }

    public static ActionPopup.ActionItem getVideoItem(ScreenTabContacts screen) {
        return screen.videoItem;
    }

    public static ActionPopup.ActionItem getActionItem(ScreenTabContacts screen) {
        return screen.actionItem;
    }

    public static ActionPopup.ActionItem getSearchItem(ScreenTabContacts screen) {
        return screen.searchItem;
    }

    public static ActionPopup.ActionItem getAttachItem(ScreenTabContacts screen) {
        return screen.attachItem;
    }

    public static CallController getSipService(ScreenTabContacts screen) {
        return screen.sipService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_tab_contacts);

        // The items are created before the list gets its click listeners, so no tap can reach an
        // item field that is still null.
        this.callItem = new ActionPopup.ActionItem(getString(R.string.screen_contacts_action_call), new ContactsCallClickListener(this));
        this.videoItem = new ActionPopup.ActionItem(getString(R.string.screen_contacts_action_video), new ContactsVideoClickListener(this));
        this.actionItem = new ActionPopup.ActionItem(getString(R.string.screen_contacts_action_action), new ContactsActionClickListener(this));
        this.searchItem = new ActionPopup.ActionItem(getString(R.string.screen_contacts_action_search), new ContactsSearchClickListener(this));
        this.attachItem = new ActionPopup.ActionItem(getString(R.string.screen_contacts_action_attach), new ContactsAttachClickListener(this));

        this.adapter = new ContactsAdapter(this);
        this.listView = (ListView) findViewById(R.id.screen_tab_contacts_listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ContactsItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ContactsItemLongClickListener(this));
    }

    /**
     * The refresh is posted to the list's message queue rather than run inline, so it runs after
     * onResume has returned. It happens on every return to the tab, including the first one after
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        // the contact store may have been (re)loaded meanwhile
        this.listView.post(new ContactsRefreshTask(this.adapter));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled chooser, a different request code or no
        // selected contact means nothing is sent.
        if (resultCode == RESULT_OK && requestCode == ATTACH_REQUEST && this.selectedContact != null) {
            // The contact's phone number serves as the remote URI for the outgoing session.
            ScreenFileTransferView.sendFile(this.selectedContact.getPhoneNumber(), getFilePath(data.getData()));
        }
    }

    @Override
    public boolean isTabScreen() {
        return true;
    }
}
