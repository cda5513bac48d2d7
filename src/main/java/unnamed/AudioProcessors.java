package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import com.calvirio.hifiapps.CVPlayerActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;

/**
 * The player's real-time room correction: a Media3 audio processor that convolves 16-bit PCM with
 * the inverse FIRs of the chosen sound setting (overlap-add, chunk by chunk, through
 * ConvolutionProcessor2), then mixes the channels with the primary filter matrix. The loaded
 * setting sits in convolutionProcessor.convolverHolder.active and may be swapped while playing;
 * output then continues with the new filters. Each chunk adds chunkLength frames of latency; the
 * last partial chunk is padded and played at the end of the stream.
 */
public final class AudioProcessors extends BaseAudioProcessor {
    public final ConvolutionProcessor2 convolutionProcessor = new ConvolutionProcessor2();
    /** the setting and filters the buffers are laid out for */
    public ConvolverState running;
    public ConvolverConfig runningConfig;
    /** frames put into the input buffers and not yet given out */
    public long pendingFrames;
    public boolean drainPending;

    @Override
    protected AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            return AudioFormat.NOT_SET;
        }
        ConvolutionProcessor2 cp = this.convolutionProcessor;
        synchronized (ConvolutionProcessor2.class) {
            cp.inputFormat = new AudioFormatInfo(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2);
            cp.outputFormat = new AudioFormatInfo(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2);
            // the loaded setting is kept while the set and the format stay the same
            ConvolverState state = (ConvolverState) cp.convolverHolder.active;
            if (state == null || state.drc != CVPlayerActivity.selectedSound || state.format == null
                    || state.format.sampleRate != inputAudioFormat.sampleRate || state.format.channels != inputAudioFormat.channelCount) {
                state = new ConvolverState(cp, CVPlayerActivity.selectedSound, ConvolutionMode2.V_FR_TD_FOR_DRC);
                state.loadFilters(cp.inputFormat);
                cp.convolverHolder.active = state;
            }
            if (ConvolutionProcessor2.mainStats == null) {
                ConvolutionProcessor2.mainStats = new ConvolutionStats(cp);
            }
        }
        this.running = null;
        return inputAudioFormat;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // the pipeline also hands on the shared empty buffer, which may be this processor's output too
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        ConvolutionProcessor2 cp = this.convolutionProcessor;
        int channels = this.inputAudioFormat.channelCount;
        ConvolverState state;
        synchronized (ConvolutionProcessor2.class) {
            state = (ConvolverState) cp.convolverHolder.active;
        }
        ConvolutionProcessor2.mainStats.logBuffer(cp, 2, inputBuffer, 0, null);
        ByteBuffer dry = null;
        if (state != this.running || state != null && state.config != this.runningConfig) {
            dry = switchTo(state, channels);
        }
        int frames = inputBuffer.remaining() / (2 * channels);
        ConvolverConfig config = this.runningConfig;
        if (state == null || config.filters == null) {
            // no filters: the input passes unchanged, after what the previous filters still held
            ByteBuffer output = replaceOutputBuffer((dry == null ? 0 : dry.remaining()) + frames * 2 * channels);
            if (dry != null) {
                output.put(dry);
            }
            output.put(inputBuffer);
            output.flip();
            return;
        }
        int chunkLen = config.chunkLength;
        // at most the chunks that complete with this input come out
        int chunks = (int) ((pendingFrames % chunkLen + frames) / chunkLen);
        ByteBuffer output = replaceOutputBuffer((dry == null ? 0 : dry.remaining()) + chunks * chunkLen * 2 * channels);
        if (dry != null) {
            output.put(dry);
        }
        ByteBuffer in = inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
        while (frames > 0) {
            int take = Math.min(frames, chunkLen - cp.inputBuffers[0].position());
            for (int f = 0; f < take; f++) {
                for (int c = 0; c < channels; c++) {
                    cp.inputBuffers[c].put(in.getShort() / 32768.0d);
                }
            }
            frames -= take;
            pendingFrames += take;
            if (cp.inputBuffers[0].position() >= chunkLen) {
                convolveChunk(config, channels, chunkLen, output);
            }
        }
        inputBuffer.position(inputBuffer.limit());
        output.flip();
        ConvolutionProcessor2.mainStats.logBuffer(cp, 3, output, output.remaining() / (2 * channels), null);
    }

    /** Convolves the full chunk in the input buffers and appends its frames to output. */
    public void convolveChunk(ConvolverConfig config, int channels, int chunkLen, ByteBuffer output) {
        ConvolutionProcessor2 cp = this.convolutionProcessor;
        double peakLimit = Math.min(1.0d, 1.0d / config.normScale);
        int fftSize = config.filters[0].values.length;
        SpectrumBuffer[] result = new SpectrumBuffer[channels];
        ConvolutionProcessor2.mainStats.logBackgroundFft(cp, 7, chunkLen, config.invFirLength, fftSize / 2, channels);
        for (int c = 0; c < channels; c++) {
            SpectrumBuffer chunk = new SpectrumBuffer(fftSize, null, null);
            cp.inputBuffers[c].flip();
            for (int i = 0; i < chunkLen; i++) {
                chunk.values[2 * i] = cp.inputBuffers[c].get();
            }
            cp.inputBuffers[c].compact();
            SpectrumBuffer filter = config.filters[Math.min(c, config.filters.length - 1)];
            result[c] = cp.convolveChunk(filter, config.invFirLength, chunkLen, chunk, c, peakLimit);
        }
        ConvolutionProcessor2.mainStats.logBackgroundFft(cp, 8, chunkLen, config.invFirLength, fftSize / 2, channels);
        FilterMatrix matrix;
        synchronized (MultiPlayer.class) {
            matrix = mixingMatrix(cp.primaryFilters, channels);
        }
        if (matrix != null) {
            ConvolutionProcessor2.mixChannels(matrix, result);
        }
        for (int i = 0; i < chunkLen; i++) {
            for (int c = 0; c < channels; c++) {
                output.putShort(toPcm16(result[c].values[i]));
            }
        }
        pendingFrames -= chunkLen;
    }

    /**
     * Lays the buffers out for another setting. Frames the previous filters still held come back
     * unconvolved, so nothing of the song is lost at the switch.
     */
    public ByteBuffer switchTo(ConvolverState state, int channels) {
        ConvolutionProcessor2 cp = this.convolutionProcessor;
        ByteBuffer dry = ByteBuffer.allocate((int) pendingFrames * 2 * channels).order(ByteOrder.nativeOrder());
        if (cp.inputBuffers != null && pendingFrames > 0) {
            for (DoubleBuffer b : cp.inputBuffers) {
                b.flip();
            }
            for (int f = 0; f < pendingFrames; f++) {
                for (int c = 0; c < channels; c++) {
                    dry.putShort(toPcm16(cp.inputBuffers[c].get()));
                }
            }
        }
        dry.flip();
        pendingFrames = 0;
        this.running = state;
        this.runningConfig = state == null ? null : state.config;
        if (state != null && runningConfig.filters != null) {
            logFilters(state, this.inputAudioFormat.sampleRate);
        }
        int chunkLen = state == null || runningConfig.filters == null ? 1 : runningConfig.chunkLength;
        cp.inputBuffers = new DoubleBuffer[channels];
        cp.outputBuffers = new DoubleBuffer[channels];
        cp.overlapTails = new SpectrumBuffer[channels];
        for (int c = 0; c < channels; c++) {
            cp.inputBuffers[c] = DoubleBuffer.allocate(chunkLen);
            cp.outputBuffers[c] = DoubleBuffer.allocate(chunkLen);
        }
        return dry.hasRemaining() ? dry : null;
    }

    /**
     * Tells the convolution log about the set that now runs, per channel: the IR's largest amplitude
     * in its last 20 ms, its maximum, the FR's highest gain, the IR's mean amplitude over the 100 ms
     * after its maximum and the FR's lowest gain.
     */
    public static void logFilters(ConvolverState state, int sampleRate) {
        ConvolverConfig config = state.config;
        int n = config.filters.length;
        double[] tail = new double[n], max = new double[n], frMax = new double[n], after = new double[n], frMin = new double[n];
        for (int c = 0; c < n; c++) {
            double[] ir = state.firs[c].values;
            int len = Math.min(config.invFirLength, ir.length / 2), peak = 0;
            for (int i = 0; i < len; i++) {
                if (Math.abs(ir[2 * i]) > max[c]) {
                    max[c] = Math.abs(ir[2 * i]);
                    peak = i;
                }
                if (i >= len - sampleRate / 50) {
                    tail[c] = Math.max(tail[c], Math.abs(ir[2 * i]));
                }
            }
            for (int i = peak + 1; i < len && i <= peak + sampleRate / 10; i++) {
                after[c] += Math.abs(ir[2 * i]) / (sampleRate / 10);
            }
            double[] fr = config.filters[c].values;
            frMin[c] = Double.MAX_VALUE;
            for (int i = 0; i < fr.length; i += 2) {
                frMax[c] = Math.max(frMax[c], Math.hypot(fr[i], fr[i + 1]));
                frMin[c] = Math.min(frMin[c], Math.hypot(fr[i], fr[i + 1]));
            }
        }
        ConvolutionProcessor2.mainStats.updateStats(config.invFirLength, tail, max, frMax, after, frMin, config.displayName);
    }

    public static FilterMatrix mixingMatrix(SortedIntObjectMap filters, int channels) {
        if (filters == null || filters.keys == null) {
            return null;
        }
        for (int i = 0; i < filters.size; i++) {
            if (filters.keys[i] == channels && filters.values[i] instanceof FilterMatrix) {
                return (FilterMatrix) filters.values[i];
            }
        }
        return null;
    }

    public static short toPcm16(double v) {
        return (short) Math.round(32767.0d * Math.max(-1.0d, Math.min(1.0d, v)));
    }

    @Override
    protected void onQueueEndOfStream() {
        drainPending = pendingFrames > 0;
    }

    @Override
    public ByteBuffer getOutput() {
        // the last partial chunk is padded with silence and given out once the earlier output is taken
        if (drainPending && !hasPendingOutput()) {
            drainPending = false;
            ConvolverConfig config = this.runningConfig;
            int channels = this.inputAudioFormat.channelCount;
            int frames = (int) pendingFrames;
            ByteBuffer output = replaceOutputBuffer(config.chunkLength * 2 * channels);
            while (convolutionProcessor.inputBuffers[0].position() < config.chunkLength) {
                for (DoubleBuffer b : convolutionProcessor.inputBuffers) {
                    b.put(0.0d);
                }
            }
            convolveChunk(config, channels, config.chunkLength, output);
            pendingFrames = 0;
            output.flip();
            output.limit(frames * 2 * channels);
        }
        return super.getOutput();
    }

    @Override
    public boolean isEnded() {
        return super.isEnded() && !drainPending;
    }

    @Override
    protected void onFlush() {
        this.running = null;
        this.runningConfig = null;
        this.pendingFrames = 0;
        this.drainPending = false;
        this.convolutionProcessor.inputBuffers = null;
    }

    @Override
    protected void onReset() {
        onFlush();
        synchronized (ConvolutionProcessor2.class) {
            this.convolutionProcessor.convolverHolder.active = null;
        }
    }
}
