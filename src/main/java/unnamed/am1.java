package unnamed;

import android.widget.ImageView;

/**
 * A scale type sent to the remote media view.
 */
public final class am1 {
    public final ImageView.ScaleType scaleType;

    public am1(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
