/*
 * Mutable holder for one contact's name, URI, phone number, category and photo id, plus a use
 * counter. Every field is public and all except frequency have a getter and a setter. Frequency
 * has a getter, and the class itself changes it only through incrementFrequency.
 */
package app.call.db;

import android.net.Uri;

/**
 * Contact information class with all details
 */
public class ContactInfo {
    public String name;
    public Uri uri;
    public String phoneNum;
    public String category;
    public String photoId;
    /**
     * Starts at 1, so a new object already counts one use before any incrementFrequency call.
     */
    public int frequency = 1;

    public ContactInfo() {

    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getCategory() {
        return category;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void incrementFrequency() {
        frequency++;
    }


    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getFrequency() {
        return frequency;
    }
}
