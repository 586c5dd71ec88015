// Stand-in for the native SIP engine's contact service: the loaded device contacts and lookups by
// SIP URI or number.
package voip.engine.core.services;

import java.util.ArrayList;

import org.fenvavia.homeTalk.Contact;

import voip.engine.core.model.ContactInfo;

public class ContactStore {
    private ArrayList<Contact> contacts = new ArrayList<>();
    private final CallLogService callLog;

    public ContactStore(CallLogService callLog) {
        this.callLog = callLog;
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts != null ? contacts : new ArrayList<>();
    }

    public ArrayList<app.call.db.ContactInfo> getRecentCalls() {
        return callLog.getCalls();
    }

    /** The contact whose number matches the user part of a sip:/tel: URI, or null. */
    public ContactInfo findContact(String uri) {
        if (uri == null) {
            return null;
        }
        String user = uri.replaceFirst("^[a-z]+:", "");
        int at = user.indexOf('@');
        if (at >= 0) {
            user = user.substring(0, at);
        }
        return findContactByNumber(user);
    }

    /** The contact with a number ending in the given digits (compared on the last 9), or null. */
    public ContactInfo findContactByNumber(String number) {
        String wanted = last9(number);
        if (wanted.isEmpty()) {
            return null;
        }
        for (Contact contact : new ArrayList<>(contacts)) {
            ArrayList<String> numbers = new ArrayList<>();
            if (contact.phone != null) {
                numbers.add(contact.phone);
            }
            if (contact.phoneNumbers != null) {
                numbers.addAll(contact.phoneNumbers);
            }
            for (String n : numbers) {
                if (wanted.equals(last9(n))) {
                    return new ContactInfo(contact.contactId, contact.name, n, contact.photo);
                }
            }
        }
        return null;
    }

    private static String last9(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }
}
