/*
 * Captures a platform back-gesture event as plain immutable values. The constructor reads the
 * touch position, progress and swipe edge once through BackEventApi, so later readers never touch
 * the BackEvent again, and toString prints all four values for logging.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventCompat(BackEvent event) {
        // All four reads go through the shared BackEventApi instance rather than calling BackEvent
        // directly.
        BackEventApi api = BackEventApi.INSTANCE;
        float touchX = api.getTouchX(event);
        float touchY = api.getTouchY(event);
        float progress = api.getProgress(event);
        int swipeEdge = api.getSwipeEdge(event);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BackEventCompat{touchX=");
        builder.append(this.touchX);
        builder.append(", touchY=");
        builder.append(this.touchY);
        builder.append(", progress=");
        builder.append(this.progress);
        builder.append(", swipeEdge=");
        builder.append(this.swipeEdge);
        builder.append("}");
        return builder.toString();
    }
}
