/*
 * Rebuilds Contact objects from a Parcel through Contact's Parcel constructor, and makes typed
 * Contact arrays for Parcelable unmarshalling.
 */
package app.call;

import android.os.Parcel;
import android.os.Parcelable;

import org.fenvavia.homeTalk.Contact;

/**
 * Parcelable factory of {@link Contact}.
 */
public class ContactCreator implements Parcelable.Creator<Contact> {

    @Override
    public Contact createFromParcel(Parcel in) {
        return new Contact(in);
    }

    @Override
    public Contact[] newArray(int size) {
        return new Contact[size];
    }
}
