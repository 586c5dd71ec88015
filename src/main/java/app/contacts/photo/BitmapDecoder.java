package app.contacts.photo;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Static helpers that decode bitmaps from content URIs, sampling large images down toward a
 * requested size so the full-resolution pixels are never held in memory.
 */
public class BitmapDecoder {

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Bitmap loadContactPhoto(Context context, Uri contactUri, int imageSize) {

        ContentResolver contentResolver = context.getContentResolver();
        AssetFileDescriptor afd = null;

        try {
            Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

            // Throws FileNotFoundException when the contact has no display photo; it is caught so
            // that the Photo directory is tried next.
            afd = contentResolver.openAssetFileDescriptor(photoUri, "r");

            if (afd != null) {
                // Decoding finishes before the finally block runs, so closing the descriptor
                // cannot cut the read short.
                return decodeSampledBitmap(afd.getFileDescriptor(), imageSize, imageSize);
            }
        } catch (FileNotFoundException e) {
            // Ignore FileNotFoundException
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    // Ignore error closing the file
                }
            }
        }

        // Fall back to the PHOTO path of the contact URI.
        try {
            // Tries to open the contact URI using the PHOTO path.
            afd = contentResolver.openAssetFileDescriptor(Uri.withAppendedPath(contactUri,
                    Contacts.Photo.CONTENT_DIRECTORY), "r");

            // If the photo was found, return as a Bitmap.
            if (afd != null) {
                return decodeSampledBitmap(afd.getFileDescriptor(), imageSize, imageSize);
            }

        } catch (FileNotFoundException e) {
            // Ignore FileNotFoundException
        } finally {
            // In all cases, close the asset file descriptor
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only when neither photo path yielded a descriptor.
        return null;
    }

    /**
     * Decodes at full resolution with no sampling. Returns null on IOException.
     */
    public static Bitmap getBitmapFromUri(Context ctx, Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null when the URI cannot be opened (FileNotFoundException) or the descriptor has no
     * FileDescriptor.
     */
    public static Bitmap loadScaledBitmapFromUri(Context context, String photoUri, int imageSize) {
        Bitmap bitmap = null;
        // Get the content resolver
        ContentResolver cr = context.getContentResolver();
        // Gets a URI object that points to the image 
        Uri uri = Uri.parse(photoUri);
        AssetFileDescriptor afd = null;
        try {
            // Opens a file descriptor for the image
            afd = cr.openAssetFileDescriptor(uri, "r");
            // Gets a FileDescriptor from the AssetFileDescriptor
            FileDescriptor fd = afd.getFileDescriptor();

            if (fd != null) {
                // Gets a Bitmap from the decoded image
                bitmap = decodeSampledBitmap(fd, imageSize, imageSize);
            }
        } catch (FileNotFoundException e) {

        } finally {
            // Closes the image 
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Two passes. The bounds-only pass fills outWidth and outHeight without allocating pixels, and
     * the second pass decodes with the sample size computed from them.
     */
    public static Bitmap decodeSampledBitmap(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * Returns 1 when the image already fits. Example: raw 1000x500 with a requested 100x100 gives
     * ratios 10 and 5, so 5 is picked. 500000 / 25 = 20000 does not exceed the 20000 cap, so the
     * result stays 5.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;

        // Downsampling only happens when at least one raw dimension exceeds the request.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {

            // Calculate ratios of requested height and width to the raw height
            // and width
            final int heightRatio = Math.round((float) rawHeight
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) rawWidth / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = rawWidth * rawHeight;

            // Anything more than 2x the requested pixels we'll sample down
            // further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Steps by 1 until the sampled pixel count is at most twice the requested count. This
            // catches panoramas that the smaller ratio leaves too large.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }
}
