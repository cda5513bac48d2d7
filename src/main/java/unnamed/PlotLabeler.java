/*
 * Serves two callbacks, chosen by how it is used. As a Consumer it delivers a media3 player event
 * to the Player.Listener it receives. As a PointLabeler it labels an Oscilloscope series. The
 * types of owner and index depend on the role, so each instance must be built for the use it is
 * put to.
 */
package unnamed;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;
import java.util.function.Consumer;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

public final class PlotLabeler implements Consumer, PointLabeler {

    public final int mode;
    public final Object owner;
    public final int index;
    public PlotLabeler(Object owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(Object listener) {
        PlaybackState3 action;
        Player.Listener playerListener;
        MediaItem mediaItem;
        switch (mode){
            case 1:
                // Mode 1 needs a PlaybackState3 owner and reports its timeline, with index as the
                // reason; other modes need a MediaItem owner and report a transition.
                action = (PlaybackState3) owner;
                playerListener = (Player.Listener) listener;
                Object timeline = action.timeline;
                playerListener.onTimelineChanged((Timeline) timeline, index);
                break;
            default:
                mediaItem = (MediaItem) owner;
                playerListener = (Player.Listener) listener;
                playerListener.onMediaItemTransition(mediaItem, index);
                break;

        }
    }

    @Override
    public String getLabel(XYSeries series, int index) {
        Oscilloscope oscilloscope = (Oscilloscope) owner;
        FixedSizeEditableXYSeries2 divisionStart = (FixedSizeEditableXYSeries2) series;
        // Only point 0 of a series gets a label, taken from the tag for series this.index; every
        // other point gets an empty string.
        if (index == 0) {

            return oscilloscope.seriesTags[this.index];
        }
        return "";
    }
}
