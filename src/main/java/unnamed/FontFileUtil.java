/*
 * Opens the uri read-only through the content resolver and maps the file's whole length into a
 * read-only buffer.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps a font file given by a content uri into memory; null when it cannot be opened. */
public final class FontFileUtil {
    private FontFileUtil() {
    }

    public static MappedByteBuffer map(Context context, Uri uri) {
        // The descriptor and stream are closed when the try ends; the mapping stays usable after
        // its channel closes. A null descriptor and any IOException both give null.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
