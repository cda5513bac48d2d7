/*
 * Keeps the recorder's interleaved 16-bit samples as copied chunks addressed by absolute sample
 * index, and drops the oldest chunks once more than capacity samples are held. addChunk is the
 * only method that adds chunks. flushToChannels moves readPosition forward in hop steps and gives
 * one de-interleaved window per channel to the analyzers built by initChannels. getSampleAt,
 * getShortAt, getAll2 and findTimestampOf read the same chunks. The chunk list, the totals and
 * readPosition are shared state, guarded by the object's monitor in most methods.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

/**
 * Ring buffer of interleaved recorded samples, kept as a list of chunks.
 */
public final class AudioDataHolder {

    /** Oscilloscope trigger: on, slope (1 rising, 2 falling) and level (-1 .. 1 of full scale). */
    public static boolean triggerOn;

    public static int triggerMode = 1;

    public static double scaleFactor;

    /**
     * Oldest chunk first. Each chunk's startSample is the totalSamples value at the moment it was
     * added, so consecutive chunks cover adjacent index ranges.
     */
    public final Vector<AudioChunk> chunks = new Vector<>();
    public final Vector<Channel> channelConfigs = new Vector<>();
    /**
     * Chunk of the last successful lookup; getSampleAt and getShortAt check it first, so
     * sequential reads skip the list scan.
     */
    public AudioChunk lastChunk = null;
    public int bufferedSamples = 0;
    /**
     * Counted in samples over all channels, e.g. 4096 per channel with 2 channels gives 8192.
     */
    public final int capacity;
    public long totalSamples = 0;
    /**
     * Absolute interleaved index where flushToChannels starts its next window.
     */
    public long readPosition = 0;
    public int chunkCounter = 0;
    public long lastTimestamp;

    public final Vector<SpectrumAnalyzer> channelBuffers = new Vector<>();

    /**
     * Kept so that a layout change in addChunk can rebuild the analyzers with the same settings.
     */
    private FftConfig fftConfig;


    public AudioDataHolder(Context context, int bufferSizePerCh, Vector<Channel> channels, FftConfig mainConfig) {
        this.context = context;
        capacity = bufferSizePerCh * channels.size();
        channelConfigs.addAll(channels);
        if (mainConfig == null) mainConfig = new FftConfig(2048, 4, 2, 2048, null, null);
        initChannels(context, mainConfig);
    }

    public final transient Context context;

    /**
     * Cyclic: If the capacity is reached, the earliest chunk is discarded.
     */
    public synchronized void addChunk(long timeUpToLatestSample, short[] wrapped, Vector<Integer> compressed, Vector<Channel> _channels, String caller) {
        // A changed channel layout is logged and adopted. Chunks already stored are dropped and
        // the analyzers are rebuilt for the new layout.
        if (ChannelLayout.differs(_channels, channelConfigs)) {
            String s = "addChunk warnung: channelConfig [";
            for (Channel c : channelConfigs) s += c.longName + " ";
            s += "] umgestellt nach [";
            for (Channel c : _channels) s += c.longName + " ";
            s += "]";
            s += " _caller=" + caller;
            FileUtils.logError(context, "AudioDataHolder", "46415 " + s, null);
            // Every counter goes back to zero, so absolute indices start over and the old
            // positions have no meaning for the new layout.
            channelConfigs.clear();
            channelConfigs.addAll(_channels);
            chunks.clear();
            lastChunk = null;
            bufferedSamples = 0;
            totalSamples = 0;
            readPosition = 0;
            initChannels(context, fftConfig);
        }


        final int sampleCount = wrapped.length;
        // The caller may reuse its array for the next read, as the recording loop does, so the
        // chunk keeps its own copy.
        short[] copy = new short[wrapped.length];
        System.arraycopy(wrapped, 0, copy, 0, wrapped.length);
        synchronized (this) {
            // The chunk starts at the current totalSamples, so it covers totalSamples to
            // totalSamples + sampleCount - 1 before the totals are raised below.
            final AudioChunk newChunk = new AudioChunk(this, copy, chunkCounter++, totalSamples);
            chunks.add(newChunk);

            lastTimestamp = timeUpToLatestSample;
            totalSamples += sampleCount;
            bufferedSamples += sampleCount;

            if (compressed == null) newChunk.initMarkers();
            else newChunk.markers = compressed;

            // den aeltesten Chunk entfernen, wenn Kapazitaet ueberschritten
            // der neueste Chunk wird aber nie geloescht
            while (chunks.size() >= 2 && bufferedSamples - chunks.get(0).samples.length > capacity) {
                // Example with capacity 4096 and chunks of 1024: after the sixth chunk
                // bufferedSamples is 6144. Removing the first chunk leaves 5120, and since 5120 -
                // 1024 is not above 4096 the loop stops. The buffer can therefore hold up to one
                // chunk more than capacity.
                bufferedSamples -= chunks.get(0).samples.length;
                chunks.remove(0);
            }

        }
    }

    /**
     * Processes every complete window between readPosition and one window before the end, and
     * returns true when at least one window reached the analyzers. All channels use the first
     * analyzer's settings, so channelBuffers must not be empty.
     */
    public synchronized boolean flushToChannels() {
        int nChan = channelConfigs.size();
        int fftSize = channelBuffers.get(0).config.length;
        int hopSize = channelBuffers.get(0).config.hopSize;
        int winCnt = channelBuffers.get(0).config.maxFrames;

        // Limits the backlog to maxFrames + 1 hops plus one window. With a length of 2048, hop
        // 512, 4 frames and 2 channels: (5 * 512 + 2048) * 2 = 9216, so a readPosition further
        // behind than that jumps forward and the older data is skipped.
        long returnReadPos = ((long) winCnt + 2 - 1) * hopSize + fftSize;
        returnReadPos *= nChan;
        readPosition = Math.max(readPosition, totalSamples - returnReadPos);

        boolean changed = false;
        // A window is read only when all of its frames lie before totalSamples, so each index
        // passed to getShortAt is below totalSamples.
        long flushEndSafe = totalSamples - (long) fftSize * nChan; // keep a buffer of at least one frame

        while (readPosition < flushEndSafe) {
            for (int ch = 0; ch < channelConfigs.size(); ch++) {
                short[] chunk = new short[fftSize];
                for (int i = 0; i < fftSize; i++) {
                    // Sample i of channel ch sits at readPosition + i * nChan + ch; with 2
                    // channels, sample 3 of channel 1 is at readPosition + 7.
                    chunk[i] = getShortAt(readPosition + (long) i * nChan + ch);
                }
                channelBuffers.get(ch).processBuffer(chunk);
            }
            readPosition += (long) hopSize * nChan;
            changed=true;
        }
        return changed;
    }

    public long getFrameCount() {
        return totalSamples / channelConfigs.size();
    }

    /**
     * The index is frameNr * channels + chNr. The result is 0 when the index is past the end,
     * beyond the newest chunk, or in a range that no chunk covers, such as data already dropped
     * from the front.
     */
    public Number getSampleAt(int chNr, long frameNr) {
        synchronized (this) {
            long _indexOfArray = frameNr * channelConfigs.size() + chNr;
            if (   lastChunk != null
                && lastChunk.startSample <= _indexOfArray
                && lastChunk.startSample + lastChunk.samples.length > _indexOfArray
            ) {
                return lastChunk.samples[(int) (_indexOfArray - lastChunk.startSample)];
            }
            // This check runs before chunks.lastElement(), which needs a non-empty list. The list
            // is empty only while totalSamples is 0, and then every non-negative index returns
            // here.
            if (_indexOfArray >= totalSamples) return (short) (0);
            final AudioChunk lastTestChunk = chunks.lastElement();
            if (lastTestChunk.startSample + lastTestChunk.samples.length <= _indexOfArray) return 0;

            for (AudioChunk chunk : chunks) {
                if (chunk.startSample <= _indexOfArray
                        && chunk.startSample + chunk.samples.length > _indexOfArray) {
                    lastChunk = chunk;
                    return chunk.samples[(int) (_indexOfArray - chunk.startSample)];
                }
            }
            return (short) (0);  // es kann sein, dass wir in einer Luecke sind
        }
    }

    /**
     * Does the same lookup by absolute index but takes no lock of its own. flushToChannels calls
     * it while holding the monitor, and it also updates lastChunk.
     */
    public short getShortAt(long _indexOfArray) {
        if (   lastChunk != null
            && lastChunk.startSample <= _indexOfArray
            && lastChunk.startSample + lastChunk.samples.length > _indexOfArray
        ) {
            return lastChunk.samples[(int) (_indexOfArray - lastChunk.startSample)];
        }

        for (AudioChunk chunk : chunks) {
            if (chunk.startSample <= _indexOfArray
                    && chunk.startSample + chunk.samples.length > _indexOfArray) {
                lastChunk = chunk;
                return chunk.samples[(int) (_indexOfArray - chunk.startSample)];
            }
        }
        StringBuilder dbg = new StringBuilder("43663 _indexOfArray=").append(_indexOfArray).append(" lTotal=");
        dbg.append(totalSamples);
        dbg.append(" c.size=");
        dbg.append(chunks.size());
        return (short) (0);  // es kann sein, dass wir in einer Luecke sind
    }


    /**
     * Creates one spectrum analyzer per configured channel.
     */
    public synchronized void initChannels(Context context, FftConfig fftConfig0) {
        SetupPreferenceActivity.getSampleRate(context);
        fftConfig = fftConfig0;
        channelBuffers.clear();

        for (Channel cfg : channelConfigs) {
            SpectrumAnalyzer fftPlot = new SpectrumAnalyzer(context, fftConfig0, cfg);
            channelBuffers.add(fftPlot);
        }
    }


    /**
     * Returns the samples from frame beginPerCh on, grouped channel by channel.
     * Waits up to about one second for the requested frames; returns null on error.
     */
    public short[] getAll2(Context context, long beginPerCh, long sampleCount, StringBuilder dbgRec) {
        int nCh = channelConfigs.size();
        int iCheck = 0;
        try {
            dbgRec.append(" {getAll(_beginPerCh=").append(beginPerCh).append("): lTotal/nCh=");
            dbgRec.append(totalSamples);
            dbgRec.append("/");
            dbgRec.append(channelConfigs.size());
            dbgRec.append("=");
            dbgRec.append(totalSamples);
            dbgRec.append("/");
            dbgRec.append(channelConfigs.size());
            dbgRec.append(" sumBufferContentSz=");
            dbgRec.append(bufferedSamples);
            // maximal etwa 1 Sekunde warten, bis das gesuchte geschrieben ist
            for (int w = 0; w < 10; w++) {
                synchronized (this) {
                    if (totalSamples / nCh >= beginPerCh + sampleCount) break;
                }
                dbgRec.append(" wait.. =" + (totalSamples / nCh - beginPerCh) + " of " + sampleCount + " | ");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
            long n;
            synchronized (this) {
                // The result runs from frame beginPerCh to the end of the data in whole frames;
                // sampleCount only affects the waiting. Example: 2 channels, totalSamples 10000,
                // beginPerCh 3000 gives (10000 - 6000) / 2 * 2 = 4000 samples.
                n = (totalSamples - nCh * beginPerCh) / nCh * nCh;
                // A start before the oldest kept chunk asks for more than is buffered; this is
                // logged and the length is cut to bufferedSamples.
                if (n > bufferedSamples) {
                    String dbg = "34635 getAll: sumBufferContentSz=" + bufferedSamples + " < len(=" + n + "), " + "lTotal(=" + totalSamples + ") - begin(=" + beginPerCh + "*" + nCh + "=" + (double) (nCh * beginPerCh) + ") = " + (totalSamples - (double) (nCh * beginPerCh)) + "\n _dbgRec=" + dbgRec;
                    FileUtils.logError(context, "AudioDataHolder", dbg, null);
                    n = bufferedSamples * nCh / nCh;
                }

                short[] sData = new short[(int) n];
                // The output is grouped by channel, and channel j fills sData from j *
                // sampleProChan on. With 2 channels and 4000 samples, frame 5 of channel 1 goes to
                // index 2005.
                int sampleProChan = sData.length / nCh;
                int frame = 0;
                for (AudioChunk c : chunks) {
                    if (c.startSample + c.samples.length < nCh * beginPerCh) continue;
                    for (int i = 0; i < c.samples.length; i += nCh) {
                        if (c.startSample + i < nCh * beginPerCh) continue;
                        if (frame == sData.length) continue;
                        for (int j = 0; j < nCh; j++) {      // Channels
                            sData[sampleProChan * j + frame] = c.samples[i + j];
                        }
                        iCheck += nCh;
                        frame++;
                    }
                }
                // iCheck counts the copied samples. A mismatch is logged, and slots that were not
                // filled stay 0 in the returned array.
                if (iCheck != sData.length) {
                    FileUtils.logError(context, "AudioDataHolder", "45642 iCheck=" + iCheck + " sumBufferContentSz=" + bufferedSamples + " len=" + sData.length, null);
                }

                dbgRec.append("} ");
                return sData;
            }
        } catch (Exception ex) {
            String status = "NULL";
            try {
                if (AudioController.currentThread != null) {
                    RecordingThread rl = AudioController.currentThread;
                    status = " status=" + rl.status + " isRunning=" + rl.isRunning + " mode=" + rl.mode;
                }
            } catch (Exception exx) {
                status = exx.getMessage();
            }
            String dbg = "45643 iCheck=" + iCheck + " this.sumBufferContentSz=" + bufferedSamples;
            dbg += " lTotal=" + totalSamples + " begin=" + beginPerCh + "*" + nCh + "=" + beginPerCh * nCh;
            dbg += " RecLooper:" + status;
            FileUtils.logError(context, "AudioDataHolder", dbg, ex);
            return null;
        }
    }


    /**
     * Returns the frame index of the newest marker that lies at least sampleCount frames
     * before the end of the recording, or -1 if there is none.
     */
    public synchronized long findTimestampOf(int sampleCount) {
        int nCh = channelConfigs.size();
        long timestampNanos = -1;
        for (int iChunk = chunks.size() - 1; iChunk >= 0; iChunk--) {
            AudioChunk c = chunks.get(iChunk);
            for (int iMarker = c.markers.size() - 1; iMarker >= 0; iMarker--) {
                int pos = c.markers.get(iMarker);
                // Markers are sample offsets inside the chunk. Example: 2 channels, totalSamples
                // 20000 (10000 frames) and sampleCount 1000: a marker qualifies when its frame is
                // at most 9000.
                if (totalSamples / nCh - sampleCount >= c.startSample / nCh + pos / nCh) {
                    return (c.startSample + pos) / nCh;
                }
            }
        }
        return timestampNanos;
    }


}
