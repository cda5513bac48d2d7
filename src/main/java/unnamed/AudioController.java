package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.Vector;

/**
 * Starts the microphone capture: one RecordingThread at a time feeds dataHolder, whose spectrum
 * analyzers (one per channel) make the spectra that the thread's listener gets. A new start replaces the
 * running thread.
 */
public final class AudioController {
    private static AudioController instance;
    /** Channels of the current recording, in the order the samples are interleaved. */
    public static Vector<Channel> channels = new Vector<>();
    public static volatile RecordingThread currentThread;
    /** True while an FFT thread works; no second one is started then. */
    public static volatile boolean fftBusy;
    public static volatile boolean benchmarking;

    public AudioDataHolder dataHolder;
    public volatile boolean recording;
    public String logTag = "";

    public static synchronized AudioController getInstance() {
        if (instance == null) instance = new AudioController();
        return instance;
    }

    /**
     * @param mode           RecordingThread.mode (bit 2: spectra after each read)
     * @param bufferSizePerCh samples per channel that dataHolder keeps
     * @param config         FFT settings; null takes the holder's default
     * @param device         preferred microphone or null
     */
    public synchronized void start(Context context, ChannelListener listener0, int mode, Vector<Channel> channels0,
                                   int bufferSizePerCh, FftConfig config, AudioDeviceInfo device, String tag) {
        RecordingThread old = currentThread;
        if (old != null) old.isRunning = false;
        channels = new Vector<>(channels0);
        logTag = tag;
        recording = false;
        dataHolder = new AudioDataHolder(context, bufferSizePerCh, channels, config);
        RecordingThread thread = new RecordingThread(this, listener0, context);
        thread.mode = mode;
        thread.preferredDevice = device;
        currentThread = thread;
        thread.start();
    }
}
