package unnamed;

import android.net.Uri;

/** A font file found by a font provider: its uri and the provider's result code (0 ok). */
public final class FontResult {
    public final Uri uri;
    public final int resultCode;

    public FontResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
