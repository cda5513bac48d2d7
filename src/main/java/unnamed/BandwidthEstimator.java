package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Estimates the bandwidth of the network in use. When the network type changes (TaskRunnable4
 * case 27) the estimate restarts from the initial value of that type and the samples so far are
 * dropped; listeners are told each sample.
 */
public final class BandwidthEstimator {
    public interface SampleListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    public static final long DEFAULT_INITIAL_BITRATE = 1000000L;

    public final Context context;
    public final boolean resetOnNetworkTypeChange;
    public final CopyOnWriteArrayList<SampleListener> listeners = new CopyOnWriteArrayList<>();
    public final WeightedSampleWindow slidingWindow = new WeightedSampleWindow();
    /** Initial estimate by network type (0..9); 0 entries use DEFAULT_INITIAL_BITRATE. */
    public final long[] initialEstimates = new long[10];
    public final Object clock = new Object();
    public int networkType;
    public String countryCode;
    public long bitrateEstimate = DEFAULT_INITIAL_BITRATE;
    public int streamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalBytesTransferred;
    public long totalElapsedTimeMs;

    public BandwidthEstimator(Context context, boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }

    public long initialBitrateEstimate(int networkType) {
        long estimate = networkType >= 0 && networkType < initialEstimates.length ? initialEstimates[networkType] : 0L;
        return estimate > 0 ? estimate : DEFAULT_INITIAL_BITRATE;
    }

    public void notifySample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        for (SampleListener listener : listeners) {
            listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }
}
