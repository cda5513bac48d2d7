package unnamed;

import android.content.Context;

/**
 * The target of an FIR design (the DRC test tone of ClickActionHandler): gain [dB] and phase [rad]
 * at the given frequencies, mapped onto a full FFT spectrum (buffer: re/im pairs) of the first
 * power of two at or above the sample rate, so about 1 Hz per bin.
 */
public final class FilterRequest {
    public final int sampleRate;
    public final SpectrumBuffer buffer;

    public FilterRequest(int sampleRate, double[] frequenciesHz, double[] phase, double[] gain, Context context) {
        this.sampleRate = sampleRate;
        int fftLength = Integer.highestOneBit(Math.max(1, sampleRate - 1)) << 1;
        this.buffer = AudioUtil.mapFrPhToPow2(context, frequenciesHz, gain, phase, sampleRate, fftLength);
    }
}
