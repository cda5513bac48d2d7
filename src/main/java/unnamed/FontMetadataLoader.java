/*
 * Loads a typeface on the given executor and reports it to the callback. fetchFonts asks the
 * provider for the request, and buildTypeface turns the fonts it returns into a Typeface. A status
 * other than OK, an empty font list or a null typeface each count as a failure. Any Throwable
 * raised on the way, including one from onLoaded, goes to onFailed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

/**
 * Fetches the emoji font from a downloadable-fonts provider on its executor.
 */
public final class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    /**
     * Must be set before load; it is read under lock so that a value set from another thread is
     * seen.
     */
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(ExecutorLoaderCallback callback) {
        Executor runOn;
        synchronized (lock) {
            runOn = executor;
        }
        runOn.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                    if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                        throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                    }
                    Typeface typeface = FontsContractCompat.buildTypeface(context, null, result.getFonts());
                    if (typeface == null) {
                        throw new RuntimeException("Failed to create typeface");
                    }
                    callback.onLoaded(typeface);
                } catch (Throwable t) {
                    callback.onFailed(t);
                }
            }
        });
    }
}
