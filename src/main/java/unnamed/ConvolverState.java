package unnamed;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.nio.DoubleBuffer;
import java.util.Vector;

/**
 * One room correction (a DRC folder and its filter kind) loaded for a convolver: loadFilters reads
 * the folder's inverse FIRs for the format's channels and sample rate and prepares their spectra.
 */
public final class ConvolverState {
    public final ConvolutionProcessor2 processor;
    public final OneDrcFolder drc;
    public final ConvolutionMode2 mode;
    public ConvolverConfig config;
    public AudioFormatInfo format;
    /** the inverse FIRs the filters were prepared from, for the convolution log */
    public SpectrumBuffer[] firs;

    public ConvolverState(ConvolutionProcessor2 processor, OneDrcFolder drc, ConvolutionMode2 mode) {
        this.processor = processor;
        this.drc = drc;
        this.mode = mode;
        this.config = new ConvolverConfig(drc == null ? "no convolution" : drc.visibleName, null, 0, 0, 1.0d);
    }

    public void configure(AudioFormatInfo format) {
        loadFilters(format);
        // the offline convolution of a song collects each channel's chunk in the processor's buffers
        processor.inputBuffers = new DoubleBuffer[format.channels];
        processor.outputBuffers = new DoubleBuffer[format.channels];
        processor.overlapTails = new SpectrumBuffer[format.channels];
        for (int c = 0; c < format.channels; c++) {
            processor.inputBuffers[c] = DoubleBuffer.allocate(Math.max(1, config.chunkLength));
            processor.outputBuffers[c] = DoubleBuffer.allocate(Math.max(1, config.chunkLength));
        }
    }

    /** Returns false when no filter could be read; the audio then passes unchanged. */
    public boolean loadFilters(AudioFormatInfo format) {
        this.format = format;
        String name = drc == null ? "no convolution" : drc.visibleName;
        // the "no convolution" setting passes the audio unchanged
        if (drc == null || drc.baseDirName != null && drc.baseDirName.contains(OneDrcFolder.NO_CONVOLUTION_KEY)) {
            this.config = new ConvolverConfig(name, null, 0, 0, 1.0d);
            return true;
        }
        StringBuffer logs = new StringBuffer();
        SpectrumBuffer[] firs = OneDrcFolder.loadInverseFirs(ApplicationHifiApps.apsManager.appContext, true, drc,
                format.sampleRate, channelsOf(format.channels), mode, logs);
        if (firs == null || firs.length == 0 || firs[0] == null) {
            FileUtils.logInfo(ApplicationHifiApps.apsManager.appContext, "ConvolverState", "no filters for " + name + " " + format + " " + logs);
            this.config = new ConvolverConfig(name, null, 0, 0, 1.0d);
            return false;
        }
        prepare(name, firs);
        return true;
    }

    /**
     * Takes the inverse FIRs (one per channel, real parts at the even indices) as the filters:
     * each is zero-padded to the transform length and transformed once. The new config replaces
     * the old one in one step, as the player's thread may be reading it.
     */
    public void prepare(String name, SpectrumBuffer[] firs) {
        int invFirLen = firs[0].values.length / 2;
        int fftSize = Integer.highestOneBit(Math.max(2, 2 * invFirLen - 1)) * 2;
        SpectrumBuffer[] filters = new SpectrumBuffer[firs.length];
        double maxGain = 0.0d;
        for (int c = 0; c < firs.length; c++) {
            filters[c] = new SpectrumBuffer(2 * fftSize, null, null);
            int len = Math.min(invFirLen, firs[c].values.length / 2);
            for (int i = 0; i < len; i++) {
                filters[c].values[2 * i] = firs[c].values[2 * i];
            }
            FftRunner.transform(2 * fftSize, -1, filters[c]);
            for (int i = 0; i < 2 * fftSize; i += 2) {
                double re = filters[c].values[i], im = filters[c].values[i + 1];
                maxGain = Math.max(maxGain, Math.sqrt(re * re + im * im));
            }
        }
        this.firs = firs;
        this.config = new ConvolverConfig(name, filters, invFirLen, fftSize - invFirLen + 1, maxGain > 0.0d ? maxGain : 1.0d);
    }

    /** Android's channel order for 1, 2, 4, 6 and 8 channels. */
    public static Vector channelsOf(int count) {
        Channel[] order = count == 1 ? new Channel[]{Channel.Mono}
                : count == 4 ? new Channel[]{Channel.FL, Channel.FR, Channel.BackLeft, Channel.BackRight}
                : new Channel[]{Channel.FL, Channel.FR, Channel.FC, Channel.SUB, Channel.BackLeft, Channel.BackRight,
                        Channel.SideLeft, Channel.SideRight};
        Vector result = new Vector();
        for (int i = 0; i < count; i++) {
            result.add(i < order.length ? order[i] : Channel.Undefd);
        }
        return result;
    }
}
