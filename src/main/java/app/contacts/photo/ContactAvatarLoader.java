/*
 * Binds a contact avatar to a CircularContactView. If a bitmap is available at once (from the
 * cache or passed in), it is shown directly; otherwise the loader shows initials or a placeholder
 * icon and may start a background task on its own executor. That task reads context, photoUri and
 * thumbnailSize from this object, then writes its result into contactView and ImageCache.INSTANCE.
 */
package app.contacts.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import app.async.CustomAsyncTask;
import app.async.ExecutorManager;
import app.contacts.picker.Initials;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;

public class ContactAvatarLoader {

    public String displayName, photoUri;
    public Bitmap fallbackBitmap;
    public Context context;
    public CircularContactView contactView;
    public int thumbnailSize;
    public boolean hasPhotoUri;
    /**
     * Holds the most recently started task and is replaced by each bind call that starts one.
     */
    public CustomAsyncTask<Void, Void, Bitmap> loadTask;
    /**
     * Each loader owns its own executor, so cancel() affects only tasks started by this loader.
     */
    public final ExecutorManager executor = new ExecutorManager(1, 2, 10);

    /**
     * Leaves fallbackBitmap null, so bindPhotoUri relies on the cache or on a background load.
     */
    public ContactAvatarLoader(Context context, String photoUri, String name, CircularContactView contactView) {
        this.photoUri = photoUri;
        this.displayName = name;
        this.context = context;
        this.contactView = contactView;
    }

    /**
     * Leaves photoUri null, so bindPhotoUri sets hasPhotoUri to false and never starts a load.
     */
    public ContactAvatarLoader(Context context, Bitmap fallbackBitmap, String name, CircularContactView contactView) {
        this.displayName = name;
        this.context = context;
        this.contactView = contactView;
        this.fallbackBitmap = fallbackBitmap;
    }

    /**
     * A task already past its isCancelled check at the start of doInBackground keeps running its
     * decode.
     */
    public void cancel() {
        executor.cancelAll(true);
    }

    public CircularContactView bindPhotoUri() {
        contactView.getTextView().setTextColor(Color.WHITE);
        // Must be set before the task is created, because doInBackground reads thumbnailSize from
        // this loader.
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);

        hasPhotoUri = !TextUtils.isEmpty(photoUri);
        // Precedence is: cached bitmap keyed by photoUri, then fallbackBitmap, then text or icon.
        // For example, an empty photoUri with no fallback and the name "Ann Lee" shows initials
        // text and starts no task.
        Bitmap bitmap = hasPhotoUri ? ImageCache.INSTANCE.getBitmapFromCache(photoUri) : null;

        if (bitmap != null) {
            contactView.setImageBitmap(bitmap);
        } else if (fallbackBitmap != null) {
            contactView.setImageBitmap(fallbackBitmap);
        } else {
            if (TextUtils.isEmpty(displayName)) {
                contactView.showImageResource(R.drawable.ic_person_white_120dp, context.getResources().getColor(R.color.red));
            } else {
                final String characters = TextUtils.isEmpty(displayName) ? "" : new Initials(displayName).getInitials(displayName);
                contactView.showText(characters, context.getResources().getColor(R.color.blue));
            }
            // The placeholder stays if the load yields null, because onPostExecute ignores null
            // results.
            if (hasPhotoUri) {
                loadTask = new ContactPhotoLoadTask(this);
                executor.executeWithoutParams(loadTask);
            }
        }
        return contactView;
    }

    /**
     * Unlike bindPhotoUri, this does not consult ImageCache and uses grey backgrounds for the
     * placeholder.
     */
    public CircularContactView bindFallbackBitmap() {
        contactView.getTextView().setTextColor(Color.WHITE);
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);

        // here the flag tells whether a fallback bitmap was given
        hasPhotoUri = (fallbackBitmap != null);

        Bitmap bitmap = hasPhotoUri ? fallbackBitmap : null;

        if (bitmap != null) {
            contactView.setImageBitmap(bitmap);
        } else {
            if (TextUtils.isEmpty(displayName)) {
                contactView.showImageResource(R.drawable.ic_person_white_120dp, context.getResources().getColor(R.color.dialogLightGrey));
            } else {
                final String characters = TextUtils.isEmpty(displayName) ? "" : new Initials(displayName).getInitials(displayName);
                contactView.showText(characters, context.getResources().getColor(R.color.dialogLightGrey));
            }
            if (hasPhotoUri) {
                loadTask = new ContactThumbnailLoadTask(this);
                executor.executeWithoutParams(loadTask);
            }
        }
        return contactView;
    }
}
