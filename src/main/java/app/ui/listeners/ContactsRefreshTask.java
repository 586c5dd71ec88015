/*
 * Reloads the contacts adapter's data, then calls notifyDataSetChanged, so attached list views
 * redraw from the freshly loaded items and not stale ones.
 */
package app.ui.listeners;

import lk.dialog.hometalk.fenvavia.screens.ScreenTabContacts;

public class ContactsRefreshTask implements Runnable {
    public final ScreenTabContacts.ContactsAdapter adapter;

    public ContactsRefreshTask(ScreenTabContacts.ContactsAdapter contactsAdapter) {
        this.adapter = contactsAdapter;
    }

    @Override
    public void run() {
        ScreenTabContacts.ContactsAdapter.reload(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
