/*
 * Loads an album's cover bitmap from the MediaStore album-art URI, returning null rather than
 * throwing.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** Album covers from the MediaStore; null when an album has none. */
public final class CoverArtUtils {
    public static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    private CoverArtUtils() {
    }

    public static Bitmap loadCoverArt(Context context, long albumId) {
        // A null context or a negative album id skips the lookup entirely.
        if (context == null || albumId < 0L) {
            return null;
        }
        // The album id is appended to the album-art URI; the stream is closed afterwards, and any
        // failure returns null.
        try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUM_ART, albumId))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
