/*
 * Holds one contact's identity, phone data and call-log details, sorts contacts by display name,
 * and can pass itself between Android components as a Parcel. Fields are public and also reachable
 * through getters and setters. getDateLabel turns the stored timestamp into a list label.
 * getMobileNumber looks a contact up in the contacts provider by its Uri and then by its ID. The
 * Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package org.fenvavia.homeTalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.format.DateFormat;

import app.call.CallDirection;
import app.call.CallMedia;
import app.call.ContactCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds one contact's fields. Parceling carries only name, photo, phone, contactUri and
 * phoneNumbers; displayName, date, lastUsed, selected, context, direction and media are not
 * restored on the other side.
 */
public class Contact  implements Comparable<Contact>, Parcelable {
    public String name;
    public String photo;
    public String phone, displayName;
    public CallMedia media;

    public CallDirection direction;
    public Uri contactUri;
    /**
     * Starts as an empty list, so contacts built by the other constructors return a non-null list.
     * The Parcel constructor replaces it, and setPhoneNumbers may set it to null.
     */
    public ArrayList<String> phoneNumbers = new ArrayList<>();

    public boolean selected;
    /**
     * Milliseconds since the epoch, which getDateLabel passes to Date.setTime.
     */
    public long date;
    public long createdAt, lastUsed;
    public Context context;
    public int contactId;

    public int getId() {
        return contactId;
    }

    public CallDirection getDirection() {
        return direction;
    }

    public CallMedia getMedia() {
        return media;
    }

    public String getDisplayName() {
        return displayName;
    }
    public ArrayList<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public Uri getContactUri() {
        return contactUri;
    }
    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Formats today, yesterday and the stored date as dd/MM/yyyy strings in the default time zone
     * and compares them. For example, a date of today at 14:05 gives "02:05 PM", a date of
     * yesterday gives "Yesterday", and any other day, including a future one, gives its dd/MM/yyyy
     * text.
     */
    public String getDateLabel() {
        String date, yesterdayDate, todayDate;

        Calendar c = Calendar.getInstance();
        // Calendar rolls the month and year over, so on 1 March this yields the last day of
        // February.
        c.add(Calendar.DATE, (0-1));
        yesterdayDate = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

        c = Calendar.getInstance();
        c.add(Calendar.DATE, (0));
        todayDate = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

        Date startDate = new Date();
        startDate.setTime(this.date);
        date= new SimpleDateFormat("dd/MM/yyyy").format(startDate);

        // Comparing day strings matches calendar days rather than 24-hour spans. A timestamp from
        // 23:59 yesterday is labelled "Yesterday" even one minute after midnight.
        if(date.equals(todayDate)){
            date   = DateFormat.format("hh:mm a", this.date).toString();
        }else if(date.equals(yesterdayDate)){
            date = "Yesterday";
        }else
        date   = DateFormat.format("dd/MM/yyyy", this.date).toString();


        return date;
    }


    public String getPhoto() {
        return photo;
    }

    public long getDate() {
        return date;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setMedia(CallMedia media) {
        this.media = media;
    }

    public void setDirection(CallDirection direction) {
        this.direction = direction;
    }

    public void setContactUri(Uri contactUri) {
        this.contactUri = contactUri;
    }

    public void setPhoneNumbers(ArrayList<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void select() {
        this.selected = true;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Contact(Parcel in) {
        name = in.readString();
        photo = in.readString();
        phone = in.readString();
        // A null contactUri was written as a null string and comes back as null.
        String uriText = in.readString();
        contactUri = uriText == null ? null : Uri.parse(uriText);
        phoneNumbers = in.createStringArrayList();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a Contact from a
     * Parcel.
     */
    public static final Creator CREATOR = new ContactCreator();

    @Override
    public int compareTo(Contact anotherContact) {
        // Orders by displayName. A null displayName sorts before any other, and two nulls are
        // equal.
        int result = 0;
        if (this.displayName != null && anotherContact.displayName != null) {
            result = this.displayName.compareTo(anotherContact.displayName);
        } else {
            // For example, a null name against "Ann" gives 0 - 1 = -1, and "Ann" against a null
            // name gives 1 - 0 = 1.
            result = (this.displayName == null ? 0 : 1) - (anotherContact.displayName == null ? 0 : 1);
        }
        return result;
    }

    public Contact() {

    }

    /**
     * The phone argument is stored into displayName, and the phone field stays null.
     */
    public Contact(Uri contactUri, String name, String phone, String photo){
        this.contactUri = contactUri;
        this.name = name;
        this.displayName = phone;
        this.photo = photo;
        selected = false;
    }

    public Contact(Uri contactUri, String name, String displayName, String photo, String phone){
        this.contactUri = contactUri;
        this.name = name;
        this.displayName = displayName;
        this.photo = photo;
        this.phone = phone;
        selected = false;
    }

    public Contact(Context context, Uri contactUri, String name, String displayName, String photo){
        this.context = context;
        this.contactUri = contactUri;
        this.name = name;
        this.displayName = displayName;
        this.photo = photo;
        selected = false;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with a read in the Parcel constructor, so adding or reordering a
        // field on one side shifts every later value on the other.
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(phone);
        dest.writeString(contactUri == null ? null : contactUri.toString());
        dest.writeStringList(phoneNumbers);
    }

    /**
     * Only name, photo, phone and contactUri are printed, each on its own line.
     */
    public String toString() {
        return "Contact{\n" +
                "name='" + name + '\'' +
                ", \nphoto='" + photo + '\'' +
                ", \nphone='" + phone + '\'' +
                ", \ncontactUri='" + contactUri + '\'' +
                '}';
    }


    /**
     * Makes two queries: first the contact's _ID from the given Uri, then a phone row whose
     * CONTACT_ID equals it and whose TYPE is mobile. It returns that number, or null if either
     * query finds no row. It stores context on this object but does not change the phone field.
     */
    public String getMobileNumber(Context context, Uri contactUri) {

        this.context = context;
        String contactNumber = null;
        // Getting contact ID

        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);
        String contactID = null;
        // An empty cursor leaves contactID null: there is no contact row, so no number.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            contactID = cursor.getString(columnIndex);
        }
        cursor.close();
        if (contactID == null) {
            return null;
        }

        // Using the contact ID now we will get contact phone number
        Cursor cursorPhone = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +

                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                new String[]{contactID},
                null);

        // Only the first matching row is read. With no sort order given, a contact with several
        // mobile numbers returns whichever one the provider lists first.
        if (cursorPhone.moveToFirst()) {
            contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        cursorPhone.close();

        return contactNumber;

    }
}
