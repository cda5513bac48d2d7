/*
 * Changes the speed, pitch and sample rate of 16-bit or float PCM by feeding bytes through a
 * TimeStretchBuffer and reading its output back. configure only records formats and marks a
 * rebuild. flush2 builds or clears the stretch buffer and must run before queueInput, which
 * requires one. queueEndOfStream pads and drains the remaining input, and getOutput hands each
 * produced buffer out once. The byte counters let getDurationUs measure the real ratio, and reset
 * returns to speed 1, pitch 1 and no buffer.
 */
package unnamed;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

/**
 * An {@link AudioProcessor} that changes the speed and pitch of audio.
 */
public final class SpeedPitchAudioProcessor implements AudioProcessor {

    /**
     * Indicates that the output sample rate should be the same as the input.
     */
    public static final int SAMPLE_RATE_NO_CHANGE = -1;

    public TimeStretchBuffer resampler;
    public float speed;
    public float pitch;
    public int outputSampleRate;
    /**
     * Bytes accepted since the last flush; together with outputBytesCount it gives getDurationUs
     * its measured ratio.
     */
    public long inputBytesCount;
    public long outputBytesCount;

    public AudioFormat2 inputFormat;
    public AudioFormat2 outputFormat;
    /**
     * Formats copied at flush time; getDurationUs reads these, not the latest configure result.
     */
    public AudioFormat2 pendingInputFormat;
    public AudioFormat2 activeOutputFormat;

    public ByteBuffer buffer;
    /**
     * Set by configure so the next active flush builds a new stretch buffer instead of clearing
     * the old one.
     */
    public boolean pendingConfigure;
    public boolean inputEnded;
    public ByteBuffer pendingOutput;

    @Override
    public AudioFormat2 configure(AudioFormat2 inputAudioFormat)
            throws UnsupportedFormatException {
        int encoding = inputAudioFormat.encoding;
        // Only 16-bit PCM (2) and float PCM (4) are supported.
        if (encoding != 2 && encoding != 4) {
            throw new UnsupportedFormatException(inputAudioFormat);
        }
        // SAMPLE_RATE_NO_CHANGE keeps the input rate; any other outputSampleRate becomes the
        // output rate.
        int outputSampleRateHz =
                outputSampleRate == SAMPLE_RATE_NO_CHANGE
                        ? inputAudioFormat.sampleRate
                        : outputSampleRate;
        inputFormat = inputAudioFormat;
        outputFormat = new AudioFormat2(outputSampleRateHz, inputAudioFormat.channels, encoding);
        pendingConfigure = true;
        return outputFormat;
    }

    @Override
    public boolean isActive() {
        // Active when the output rate is set and speed or pitch is at least 0.0001 away from 1, or
        // the rate changes. Speed 1.00005 with equal rates counts as inactive.
        return outputFormat.sampleRate != SAMPLE_RATE_NO_CHANGE
                && (!(Math.abs(speed - 1f) < .0001f)
                || !(Math.abs(pitch - 1f) < .0001f)
                || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        if (!inputBuffer.hasRemaining()) {
            return;
        }

        TimeStretchBuffer resampler = Objects.requireNonNull(this.resampler);

        int inputBytes = inputBuffer.remaining();
        inputBytesCount += inputBytes;
        int remaining = inputBuffer.remaining();
        int channelCount = resampler.channelCount;
        SampleBuffer samples = (SampleBuffer) resampler.samples;
        // Counts whole frames: 4096 bytes of 16-bit stereo give 4096 / (2 * 2) = 1024 frames.
        int frameCount = remaining / (samples.bytesPerSample() * channelCount);
        samples.ensureInputCapacity(frameCount);
        samples.writeInput(remaining, inputBuffer);
        resampler.inputFrameCount += frameCount;
        resampler.processStreamInput();
    }

    @Override
    public void queueEndOfStream() {
        TimeStretchBuffer resampler = this.resampler;
        if (resampler != null) {
            int remainingFrameCount = resampler.inputFrameCount;
            float stretchSpeed = resampler.speed;
            float stretchPitch = resampler.pitch;
            double rateTimesPitch = resampler.rate * stretchPitch;
            // Example: with no output yet, 1000 frames left, none still to copy, speed 2, pitch 1,
            // rate 1 and no carried adjustment or pitch frames, the estimate is 1000 / 2 / 1 +
            // 0.5, truncated to 500 frames.
            int remainingToCopy = resampler.remainingInputToCopyFrameCount;
            // Number of output frames expected for the remaining input.
            int expectedOutputFrames = resampler.outputFrameCount
                    + (int) (((double) (remainingFrameCount - remainingToCopy) / (stretchSpeed / stretchPitch)
                    + remainingToCopy + resampler.accumulatedSpeedAdjustment + resampler.pitchFrameCount)
                    / rateTimesPitch + 0.5);
            resampler.accumulatedSpeedAdjustment = 0.0;
            SampleBuffer samples = (SampleBuffer) resampler.samples;
            // Twice maxRequiredFrameCount padding frames are appended after the remaining input
            // through clearInput before processing.
            int paddingFrames = resampler.maxRequiredFrameCount * 2;
            samples.ensureInputCapacity(paddingFrames + remainingFrameCount);
            samples.clearInput(remainingFrameCount * resampler.channelCount, paddingFrames);
            resampler.inputFrameCount = paddingFrames + resampler.inputFrameCount;
            resampler.processStreamInput();
            // Output beyond the estimate, produced from the padding, is cut off, and the count
            // never goes below 0.
            if (resampler.outputFrameCount > expectedOutputFrames) {
                resampler.outputFrameCount = Math.max(expectedOutputFrames, 0);
            }
            resampler.inputFrameCount = 0;
            resampler.remainingInputToCopyFrameCount = 0;
            resampler.pitchFrameCount = 0;
        }
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        TimeStretchBuffer resampler = this.resampler;
        if (resampler != null) {
            SampleBuffer samples = (SampleBuffer) resampler.samples;
            int channelCount = resampler.channelCount;
            Checks.checkState(resampler.outputFrameCount >= 0);
            int outputSamples = resampler.outputFrameCount * channelCount;
            int resamplerOutputSize = samples.bytesPerSample() * outputSamples;
            if (resamplerOutputSize > 0) {
                // The buffer is replaced only when it is too small, by a direct native-order
                // buffer of exactly the needed size; otherwise it is cleared and reused.
                if (buffer.capacity() < resamplerOutputSize) {
                    buffer =
                            ByteBuffer.allocateDirect(resamplerOutputSize).order(ByteOrder.nativeOrder());
                } else {
                    buffer.clear();
                }
                Checks.checkState(resampler.outputFrameCount >= 0);
                // The buffer holds at least resamplerOutputSize bytes, so this reads every pending
                // frame; the copy below moves any leftover frames to the front of the output
                // array.
                int frameCount = Math.min(buffer.remaining() / (samples.bytesPerSample() * channelCount),
                        resampler.outputFrameCount);
                samples.readOutput(frameCount, buffer);
                resampler.outputFrameCount -= frameCount;
                System.arraycopy(samples.outputArray(), frameCount * channelCount, samples.outputArray(), 0,
                        resampler.outputFrameCount * channelCount);
                buffer.flip();
                outputBytesCount += resamplerOutputSize;
                pendingOutput = buffer;
            }
        }
        ByteBuffer outputBuffer = pendingOutput;
        // Swapping in EMPTY_BUFFER means each filled buffer is returned by one call only; later
        // calls get the empty buffer until more output exists.
        pendingOutput = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded() {
        // Ends only after queueEndOfStream, and only once no output bytes remain in the stretch
        // buffer.
        if (inputEnded) {
            TimeStretchBuffer resampler = this.resampler;
            if (resampler != null) {
                Checks.checkState(resampler.outputFrameCount >= 0);
                int outputSamples = resampler.outputFrameCount * resampler.channelCount;
                if (((SampleBuffer) resampler.samples).bytesPerSample() * outputSamples != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void flush2(FlushRequest request) {
        // An inactive processor leaves its stretch buffer alone; only the pending output, the
        // counters and the end flag below are reset.
        if (isActive()) {
            pendingInputFormat = inputFormat;
            activeOutputFormat = outputFormat;
            if (pendingConfigure) {
                // The new buffer takes the input's rate and channels, the current speed and pitch,
                // the output rate, and a float flag set when the encoding is 4.
                resampler = new TimeStretchBuffer(inputFormat.sampleRate, inputFormat.channels,
                        speed, pitch, activeOutputFormat.sampleRate,
                        inputFormat.encoding == 4, 0);
            } else {
                TimeStretchBuffer resampler = this.resampler;
                if (resampler != null) {
                    resampler.inputFrameCount = 0;
                    resampler.outputFrameCount = 0;
                    resampler.pitchFrameCount = 0;
                    resampler.oldRatePosition = 0;
                    resampler.newRatePosition = 0;
                    resampler.remainingInputToCopyFrameCount = 0;
                    resampler.prevPeriod = 0;
                    resampler.accumulatedSpeedAdjustment = 0.0;
                    ((SampleBuffer) resampler.samples).flush();
                }
            }
        }
        pendingOutput = EMPTY_BUFFER;
        inputBytesCount = 0;
        outputBytesCount = 0;
        inputEnded = false;
    }

    @Override
    public long getDurationUs(long inputDurationUs) {
        // Below 1024 output bytes the duration is simply divided by speed: 10,000,000 µs at speed
        // 2 gives 5,000,000 µs.
        if (outputBytesCount >= 1024L) {
            long inputBytes = inputBytesCount;
            TimeStretchBuffer resampler = this.resampler;
            int pendingSamples = resampler.inputFrameCount * resampler.channelCount;
            // Input still waiting inside the stretch buffer is subtracted, so only bytes that have
            // produced output count.
            long processedInputBytes =
                    inputBytes - ((SampleBuffer) resampler.samples).bytesPerSample() * pendingSamples;
            int outputRate = activeOutputFormat.sampleRate;
            int inputRate = pendingInputFormat.sampleRate;
            long outputBytes = outputBytesCount;
            // Equal rates scale by output bytes over processed bytes: 10,000,000 µs with 50,000
            // output and 100,000 processed bytes gives 5,000,000 µs.
            if (outputRate == inputRate) {
                return MediaUtil.scaleLargeValue(inputDurationUs, outputBytes, processedInputBytes,
                        RoundingMode.DOWN);
            }
            // With different rates, each byte count is weighted by the other side's rate so both
            // sides measure time on a common scale.
            return MediaUtil.scaleLargeValue(inputDurationUs, outputBytes * inputRate,
                    processedInputBytes * outputRate, RoundingMode.DOWN);
        } else {
            return (long) ((double) inputDurationUs / (double) speed);
        }
    }

    @Override
    public void reset() {
        speed = 1f;
        pitch = 1f;
        inputFormat = AudioFormat2.NOT_SET;
        outputFormat = AudioFormat2.NOT_SET;
        pendingInputFormat = AudioFormat2.NOT_SET;
        activeOutputFormat = AudioFormat2.NOT_SET;
        buffer = EMPTY_BUFFER;
        pendingOutput = EMPTY_BUFFER;
        outputSampleRate = SAMPLE_RATE_NO_CHANGE;
        pendingConfigure = false;
        resampler = null;
        inputBytesCount = 0;
        outputBytesCount = 0;
        inputEnded = false;
    }
}
