/*
 * Makes a square thumbnail of a contact's photo off the main thread. In the background step, the
 * photo string is parsed as a Uri, loaded through the fragment and cropped to adapter.photoSize on
 * both sides. On completion, the bitmap is cached under the photo string and set on the holder's
 * image view. A null result leaves the row unchanged.
 */
package app.contacts.picker;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import app.async.CustomAsyncTask;
import app.contacts.photo.ImageCache;

import org.fenvavia.homeTalk.Contact;

public class ThumbnailLoadTask extends CustomAsyncTask<Void, Void, Bitmap> {
    public final Contact contact;
    public final ContactListFragment.ViewHolder imageHolder;
    public final ContactListFragment.ContactAdapter adapter;

    /**
     * @param adapter     adapter list of contacts
     * @param contact     contact
     * @param imageHolder holder for contact image
     */
    public ThumbnailLoadTask(ContactListFragment.ContactAdapter adapter, Contact contact, ContactListFragment.ViewHolder imageHolder) {
        this.adapter = adapter;
        this.contact = contact;
        this.imageHolder = imageHolder;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        // A task cancelled before it runs skips loading and returns null.
        if (isCancelled()) {
            return null;
        }
        Uri photoUri = Uri.parse(contact.getPhoto());
        final Bitmap contactPhoto = ContactListFragment.loadContactPhoto(adapter.getContext(), photoUri);
        if (contactPhoto != null) {
            // For example, a 400x300 photo with a photoSize of 96 is centre-cropped and scaled to
            // 96x96.
            final Bitmap thumbnail = ThumbnailUtils.extractThumbnail(contactPhoto,
                    adapter.photoSize,
                    adapter.photoSize);
            return thumbnail;
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The cache key is the same photo string that was used to build the Uri.
        ImageCache.INSTANCE.addBitmapToCache(contact.getPhoto(), bitmap);
        imageHolder.photoView.setImageBitmap(bitmap);
    }
}
