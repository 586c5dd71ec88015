package app.contacts.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.call.db.MithraDao;
import app.dialog.AppContext;
import app.contacts.provider.ContactQueries;

import java.util.ArrayList;

import org.fenvavia.homeTalk.Contact;

/**
 * Loads device contacts off the main thread, resolves a mobile number for each, and persists the
 * list only when it is larger than what the contact service already holds.
 */
public class ContactLoadTask extends AsyncTask<Void, Void, Void> {

    public Context context;

    public ArrayList contacts = new ArrayList<Contact>();

    public ContactLoadTask(Context context) {
        super();
        this.context = context;

    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    public Void doInBackground(Void... voids) {

        ArrayList<Contact> contactsArrayList;
        contactsArrayList = ContactQueries.loadContacts(context);

        // No cursor from the provider: nothing is loaded and the saved contacts stay
        if (contactsArrayList == null)
            return null;

        // If contacts already loaded then do not load again
        if (contacts != null){
            // Equal counts count as already loaded; contents are not compared, so renamed or
            // swapped contacts are not picked up.
            if (contactsArrayList.size() == contacts.size())
                return null;
        }

        contacts = new ArrayList<Contact>();

        for (int i = 0; i < contactsArrayList.size(); i++) {

            String contactName = contactsArrayList.get(i).getName();
            Uri contactUri = contactsArrayList.get(i).getContactUri();
            String contactPhoto = contactsArrayList.get(i).getPhoto();
            String contactDisplayName = contactsArrayList.get(i).getDisplayName();
            String contactPhoneNumber;

            contactPhoneNumber = ContactQueries.resolvePhoneNumber(contactUri, context);

            // A contact without a mobile number is kept, with an empty number.
            if (contactPhoneNumber == null) {
                contactPhoneNumber = "";
            }
            // Sentinel from resolvePhoneNumber for a null context; the whole load stops and
            // nothing is saved.
            if (contactPhoneNumber.equals("NO_FRAGMENT_ACTIVITY")) {
                return null;
            }

            Contact contact = new Contact(contactUri, contactName, contactDisplayName, contactPhoto, contactPhoneNumber);

            contacts.add(contact);

        }

        // Store only when the device has more contacts than already saved
        // A device list that is equal in size or smaller leaves both the database and the service
        // unchanged.
        if (AppContext.getInstance().getContactService().getContacts().size() < contacts.size()){
            MithraDao dao = new MithraDao(context);
            dao.saveContacts(contacts);
            AppContext.getInstance().getContactService().setContacts(contacts);
        }

        return null;
    }
}
