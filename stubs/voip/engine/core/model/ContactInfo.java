// Stand-in for the native SIP engine's contact model, as the contact service returns it.
package voip.engine.core.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.fenvavia.ngn.NgnApplication;

import java.io.InputStream;

public class ContactInfo {
    private final long id;
    private final String displayName;
    private final String phoneNumber;
    private final String photoUri;

    public ContactInfo(long id, String displayName, String phoneNumber, String photoUri) {
        this.id = id;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.photoUri = photoUri;
    }

    /** Device contact _ID. */
    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The contact photo, or null when there is none. */
    public Bitmap getPhoto() {
        if (photoUri == null || NgnApplication.f == null) {
            return null;
        }
        try (InputStream in = NgnApplication.f.getContentResolver().openInputStream(Uri.parse(photoUri))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap getPhotoBitmap() {
        return getPhoto();
    }
}
