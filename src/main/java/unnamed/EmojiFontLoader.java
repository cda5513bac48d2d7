/*
 * Holds the context, font request and callback for loading the emoji font from a provider.
 * fetchFont asks FontsContractCompat for the request's font family and returns the URI and result
 * code of its first font. It throws on a non-OK status or an empty font list. cleanUp clears the
 * callback while holding lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Loads the emoji font from a font provider (TaskRunnable4 case 21): fetches the font file, and
 * tells the callback the typeface and metadata, or the failure; cleanUp ends the loading.
 */
public final class EmojiFontLoader {
    public interface Callback {
        void onLoaded(EmojiMetadataRepo repo);

        void onFailed(Throwable error);
    }

    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public final TypefaceFactory fontHelper = TypefaceFactory.impl;
    public Callback callback;

    public EmojiFontLoader(Context context, FontRequest request, Callback callback) {
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
    }

    public FontResult fetchFont() throws PackageManager.NameNotFoundException {
        // The fetch blocks until the provider answers, and null means no cancellation signal is
        // given.
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font is used, and any other fonts in the family are ignored.
        return new FontResult(fonts[0].getUri(), fonts[0].getResultCode());
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
