package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to one piece of content received by a view (ContentInfo): its source, flags and
 * clip, and the platform object itself.
 */
public interface ViewCallback {
    int getSource2();

    int getFlags2();

    ClipData getClip2();

    ContentInfo getContentInfo();
}
