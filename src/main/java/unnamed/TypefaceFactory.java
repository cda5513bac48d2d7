/*
 * Opens the first font result's uri read-only through the content resolver and builds a typeface
 * from its file descriptor. An empty array, a null descriptor or an I/O error gives null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Makes a typeface from the first font file a provider found (TaskRunnable4 case 21). */
public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface create(Context context, FontResult[] fonts, int style) {
        if (fonts.length == 0) {
            return null;
        }
        // The try-with-resources block closes the descriptor once the build has returned.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}
