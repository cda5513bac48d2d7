// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the advertising id is not available here.
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class AdIdFetcher {
    private AdIdFetcher() {
    }

    public static Object fetch(Context context) throws IOException, PlayServicesMissingException {
        throw new PlayServicesMissingException("advertising id not available");
    }
}
