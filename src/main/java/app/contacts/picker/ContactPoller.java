/*
 * Polls the contact service until it returns contacts. Each run stores the latest list on the
 * fragment. Once the list is non-empty, the run hides the loading view, shows the completed view
 * and fills the list; otherwise it posts itself again after 5000 ms.
 */
package app.contacts.picker;

import android.os.Handler;
import android.view.View;

import app.dialog.AppContext;

public class ContactPoller implements Runnable {
    public final ContactListFragment owner;
    public final View view;
    public final Handler handler;

    /**
     * @param owner   ContactListFragment
     * @param view    view of ContactListFragment
     * @param handler handler
     */
    public ContactPoller(ContactListFragment owner, View view, Handler handler) {
        this.owner = owner;
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        ContactListFragment.setContacts(owner, AppContext.getInstance().getContactService().getContacts());
        // Needs at least one contact; an empty list keeps polling.
        if (ContactListFragment.getContacts(owner).size() > 0) {
            ContactListFragment.getLoadScreen(owner).setVisibility(View.INVISIBLE);
            ContactListFragment.getCompleteScreen(owner).setVisibility(View.VISIBLE);
            ContactListFragment.populateList(owner, view, ContactListFragment.getContacts(owner));
        } else {
            // Reposting the same Runnable keeps polling every five seconds; removing its callbacks
            // from the handler stops it.
            handler.postDelayed(this, 5000);
        }
    }
}
