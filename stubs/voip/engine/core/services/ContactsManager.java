// Stand-in for the native SIP engine's contacts manager: loads the device contacts into the contact service.
package voip.engine.core.services;

import android.content.Context;

import app.contacts.task.ContactLoadTask;

public class ContactsManager {
    public void load(Context context) {
        new ContactLoadTask(context).execute();
    }
}
