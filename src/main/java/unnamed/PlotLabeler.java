package unnamed;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;
import java.util.function.Consumer;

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
        PlayerEvents playerListener;
        MediaItem mediaItem;
        switch (mode){
            case 1:
                action = (PlaybackState3) owner;
                playerListener = (PlayerEvents) listener;
                Object timeline = action.timeline;
                playerListener.notifyChange(index);
                break;
            default:
                mediaItem = (MediaItem) owner;
                playerListener = (PlayerEvents) listener;
                playerListener.notifyMediaItem(index, mediaItem);
                break;

        }
    }

    @Override
    public String getLabel(XYSeries series, int index) {
        Oscilloscope oscilloscope = (Oscilloscope) owner;
        FixedSizeEditableXYSeries2 divisionStart = (FixedSizeEditableXYSeries2) series;
        if (index == 0) {

            return oscilloscope.seriesTags[this.index];
        }
        return "";
    }
}
