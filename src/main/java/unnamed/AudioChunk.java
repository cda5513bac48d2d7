package unnamed;

import java.util.Vector;

/**
 * One block of interleaved 16-bit samples in an AudioDataHolder. startSample is the absolute
 * interleaved index of its first sample; markers are the interleaved positions inside the block
 * where the first channel crosses the oscilloscope's trigger level in the trigger's direction
 * (findTimestampOf looks for them).
 */
public final class AudioChunk {
    public final AudioDataHolder holder;
    public final short[] samples;
    public final int index;
    public final long startSample;
    public Vector<Integer> markers;

    public AudioChunk(AudioDataHolder holder, short[] samples, int index, long startSample) {
        this.holder = holder;
        this.samples = samples;
        this.index = index;
        this.startSample = startSample;
    }

    /** Finds the trigger points: triggerMode 1 rising, 2 falling through scaleFactor * full scale. */
    public void initMarkers() {
        markers = new Vector<>();
        int nCh = Math.max(1, holder.channelConfigs.size());
        double level = AudioDataHolder.scaleFactor * 32767.0;
        boolean rising = AudioDataHolder.triggerMode != 2;
        for (int i = nCh; i < samples.length; i += nCh) {
            int prev = samples[i - nCh], cur = samples[i];
            if (rising ? prev < level && cur >= level : prev > level && cur <= level) markers.add(i);
        }
    }
}
