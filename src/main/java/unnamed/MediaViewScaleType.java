package unnamed;

import android.widget.ImageView;

/**
 * A scale type sent to the remote media view.
 */
public final class MediaViewScaleType {
    public final ImageView.ScaleType scaleType;

    public MediaViewScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
