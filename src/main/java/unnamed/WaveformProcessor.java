/*
 * Keeps interleaved 16-bit sample arrays for a time-stretch stage whose sizes and counters live in
 * a TimeStretchBuffer. It copies samples between ByteBuffers and the arrays and grows the arrays
 * as inputCount, outputCount and pendingOutput advance. It averages input into a mono array for
 * period search, and writes cross-fades and interpolated frames into the mix array. The search
 * stores best and worst difference levels, which the comparison methods read. Other constructors
 * fill the fields with thread pools or drawing objects instead, and the sample methods cast params
 * to TimeStretchBuffer, so only instances built from one can use them.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.concurrent.Executors;

public final class WaveformProcessor implements SampleBufferOps, ResettableBuffer {
    /**
     * fadeStops and fadeStopsWide hold 3 and 4 positions in 0..1, matching the lengths of scratchA
     * and scratchB.
     */
    public static final int[] scratchA = new int[3];
    public static final float[] fadeStops = {0.0f, 0.5f, 1.0f};
    public static final int[] scratchB = new int[4];
    public static final float[] fadeStopsWide = {0.0f, 0.0f, 0.5f, 1.0f};
    /**
     * params is the TimeStretchBuffer that supplies channels, chunkSize and the counters. The
     * other constructors store a TypedHolder or a Path here instead.
     */
    public final Object params;
    /**
     * In sample mode outputBuffer holds one averaged value per frame, chunkSize long, and the
     * output period search reads it.
     */
    public final Object outputBuffer;
    public Object inputBuffer;
    public Object mixBuffer;
    public Object historyBuffer;
    /**
     * After a period search, peakLevel is the best match's difference per sample and minLevel the
     * worst match's. lastLevel keeps an earlier peakLevel for comparison. The other constructors
     * reuse these three ints for unrelated values.
     */
    public int peakLevel;
    public int minLevel;
    public int lastLevel;

    public WaveformProcessor(ProtoFieldInfo config) {
        // Pool size is the core count minus one, clamped to 2..4. For example, 8 cores give 4
        // threads, 4 cores give 3, and 1 or 2 cores give 2.
        this.outputBuffer = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new PoolThreadFactory(false));
        this.inputBuffer = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new PoolThreadFactory(true));
        String str = PoolSettings.tag;
        this.mixBuffer = new TaskQueue();
        this.historyBuffer = new RoomRecommendations(10);
        this.params = new TypedHolder(8);
        this.peakLevel = 4;
        this.minLevel = Integer.MAX_VALUE;
        this.lastLevel = 20;
    }

    public WaveformProcessor(TimeStretchBuffer buffer, boolean z) {
        this.params = buffer;
        // For example, chunkSize 1024 with 2 channels gives an outputBuffer of 1024 shorts and
        // 2048 shorts for each of the other three arrays.
        this.outputBuffer = new short[buffer.chunkSize];
        int i = buffer.channels * buffer.chunkSize;
        this.inputBuffer = new short[i];
        this.mixBuffer = new short[i];
        this.historyBuffer = new short[i];
    }

    /**
     * Builds the same arrays as the two-argument constructor.
     */
    public WaveformProcessor(TimeStretchBuffer buffer) {
        this.params = buffer;
        this.outputBuffer = new short[buffer.chunkSize];
        int i = buffer.chunkSize * buffer.channels;
        this.inputBuffer = new short[i];
        this.mixBuffer = new short[i];
        this.historyBuffer = new short[i];
    }

    @Override
    public final int sampleSizeBytes() {
        return 2;
    }

    @Override
    public final void queueInput(int i, ByteBuffer byteBuffer) {
        ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
        short[] sArr = (short[]) this.inputBuffer;
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        // The short view starts at the byte buffer's position and uses its byte order, and the i/2
        // shorts land after the inputCount frames already stored. For example, 4096 bytes of
        // stereo with inputCount 100 writes 2048 shorts from index 200. inputBuffer must already
        // be large enough, or get throws.
        asShortBuffer.get(sArr, buffer.inputCount * buffer.channels, i / 2);
        // Reading through the view does not move the byte buffer, so its position is advanced here
        // by the i bytes consumed.
        byteBuffer.position(byteBuffer.position() + i);
    }

    @Override
    public final void growInputBuffer(int i) {
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        // Makes room for i more frames after the inputCount frames already held. The field is
        // reassigned because a larger copy may be returned.
        this.inputBuffer = growShortsForChunk((short[]) this.inputBuffer, buffer.inputCount, i);
    }

    @Override
    public final void drainMix(int i, ByteBuffer byteBuffer) {
        ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
        short[] sArr = (short[]) this.mixBuffer;
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        // Writes i frames from the start of mixBuffer. For example, 256 stereo frames are 512
        // shorts and move the position forward by 1024 bytes.
        asShortBuffer.put(sArr, 0, i * buffer.channels);
        byteBuffer.position((i * 2 * buffer.channels) + byteBuffer.position());
    }

    @Override
    public final void resetLevels() {
        // With peakLevel at 0, both period comparisons return false until a new search runs.
        this.peakLevel = 0;
        this.minLevel = 0;
        this.lastLevel = 0;
    }

    @Override
    public final boolean previousPeriodBetter() {
        int i = this.peakLevel;
        if (i != 0) {
            TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
            // Returns true only if the worst level is at most three times the best and twice the
            // best exceeds three times lastLevel. For example, best 10, worst 25 and last 6 give
            // true; last 7 gives false because 20 is not above 21.
            if (buffer.lastSize != 0 && this.minLevel * 1 <= i * 3) {
                return (i * 2) * 1 > this.lastLevel * 3;
            }
        }
        return false;
    }

    @Override
    public final void flush() {
        // Clears the same three levels as resetLevels.
        this.peakLevel = 0;
        this.minLevel = 0;
        this.lastLevel = 0;
    }

    @Override
    public final Object mixSamples() {
        return (short[]) this.mixBuffer;
    }

    @Override
    public final void storePeakLevel() {
        // Saves the latest best level as the reference for the next comparison.
        this.lastLevel = this.peakLevel;
    }

    @Override
    public final Object inputSamples() {
        return (short[]) this.inputBuffer;
    }

    @Override
    public final Object getMixBuffer() {
        return (short[]) this.mixBuffer;
    }

    @Override
    public final Object historySamples() {
        return (short[]) this.historyBuffer;
    }

    @Override
    public final void growHistoryBuffer(int i) {
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        // History growth is measured from pendingOutput frames, while mix growth uses outputCount.
        this.historyBuffer = growShortsForChunk((short[]) this.historyBuffer, buffer.pendingOutput, i);
    }

    @Override
    public final Object getInputBuffer() {
        return (short[]) this.inputBuffer;
    }

    @Override
    public final void ensureMixCapacity(int i) {
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        this.mixBuffer = growShortsForPlayback((short[]) this.mixBuffer, buffer.outputCount, i);
    }

    @Override
    public final void growMixBuffer(int i) {
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        this.mixBuffer = growShortsForChunk((short[]) this.mixBuffer, buffer.outputCount, i);
    }

    @Override
    public final boolean isPreviousPeriodBetter() {
        int i = this.peakLevel;
        if (i != 0) {
            TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
            // Same test as previousPeriodBetter.
            if (buffer.lastSize != 0 && this.minLevel * 1 <= i * 3 && (i * 2) * 1 > this.lastLevel * 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getHistoryBuffer() {
        return (short[]) this.historyBuffer;
    }

    @Override
    public final void ensureHistoryCapacity(int i) {
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        this.historyBuffer = growShortsForPlayback((short[]) this.historyBuffer, buffer.pendingOutput, i);
    }

    @Override
    public final int bytesPerSample() {
        return 2;
    }

    @Override
    public final void downSampleInput(int i, int i2) {
        short[] sArr = (short[]) this.inputBuffer;
        // Produces chunkSize / i2 mono values, each the mean of channels * i2 consecutive shorts
        // starting at frame i. For example, stereo with i2 of 2 averages 4 shorts per value, so
        // chunkSize 1024 yields 512 values. The sum is an int, and the division truncates toward
        // zero.
        for (int i3 = 0; i3 < (((TimeStretchBuffer) this.params).chunkSize / i2); i3++) {
            int i4 = 0;
            for (int i5 = 0; i5 < ((TimeStretchBuffer) this.params).channels * i2; i5++) {
                i4 += sArr[(i3 * ((TimeStretchBuffer) this.params).channels * i2) + (((TimeStretchBuffer) this.params).channels * i) + i5];
            }
            ((short[]) this.outputBuffer)[i3] = (short) (i4 / (((TimeStretchBuffer) this.params).channels * i2));
        }
    }

    @Override
    public final void readInput(int i, ByteBuffer byteBuffer) {
        ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
        short[] sArr = (short[]) this.inputBuffer;
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        asShortBuffer.get(sArr, buffer.inputCount * buffer.channels, i / 2);
        byteBuffer.position(byteBuffer.position() + i);
    }

    @Override
    public final void ensureInputCapacity(int i) {
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        this.inputBuffer = growShortsForPlayback((short[]) this.inputBuffer, buffer.inputCount, i);
    }

    @Override
    public final void clearInput(int i, int i2) {
        // i is an array index, not a frame number, and i2 frames of all channels from there are
        // set to zero.
        for (int i3 = 0; i3 < ((TimeStretchBuffer) this.params).channels * i2; i3++) {
            ((short[]) this.inputBuffer)[i + i3] = 0;
        }
    }

    @Override
    public final int findPeriodMaxInOutput(int i, int i2) {
        // Searches the mono output array from its start, so periods up to i2 need 2 * i2 values
        // there.
        return findPeriodMax((short[]) this.outputBuffer, 0, i, i2);
    }

    @Override
    public final int findPeriodMinInOutput(int i, int i2) {
        return findPeriodMin((short[]) this.outputBuffer, 0, i, i2);
    }

    @Override
    public final void writeMix(int i, ByteBuffer byteBuffer) {
        ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
        TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
        asShortBuffer.put((short[]) this.mixBuffer, 0, i * buffer.channels);
        byteBuffer.position((i * 2 * buffer.channels) + byteBuffer.position());
    }

    // Grows the array by half its frame capacity plus the requested frames when it is too small
    public final short[] growShortsForChunk(short[] sArr, int i, int i2) {
        int channels = ((TimeStretchBuffer) this.params).channels;
        int frames = sArr.length / channels;
        // The same array is returned when frame offset i plus i2 more frames fit. For example, a
        // stereo length of 2000 is 1000 frames, and 900 + 200 needs 1100, so the copy gets (1500 +
        // 200) * 2 = 3400 shorts, keeping the old samples and zero-filling the rest.
        if (i + i2 <= frames) {
            return sArr;
        }
        return Arrays.copyOf(sArr, ((frames * 3) / 2 + i2) * channels);
    }

    /**
     * Uses the same sizing rule as growShortsForChunk.
     */
    public final short[] growShortsForPlayback(short[] sArr, int i, int i2) {
        int channels = ((TimeStretchBuffer) this.params).channels;
        int frames = sArr.length / channels;
        if (i + i2 <= frames) {
            return sArr;
        }
        return Arrays.copyOf(sArr, ((frames * 3) / 2 + i2) * channels);
    }

    @Override
    public final int findPeriodMaxInInput(int i, int i2, int i3) {
        return findPeriodMax((short[]) this.inputBuffer, i, i2, i3);
    }

    // Searches the period range for the best and worst matching pitch period
    public final int findPeriodMin(short[] sArr, int i, int i2, int i3) {
        int i4 = 0;
        int i5 = 1;
        int i6 = 255;
        int i7 = 0;
        // Each candidate p sums |x[k] - x[k + p]| for k below p, reading up to 2 * p values past
        // the start frame. It compares consecutive shorts, with no channel stride.
        for (int i8 = i2; i8 <= i3; i8++) {
            int i9 = 0;
            for (int i10 = 0; i10 < i8; i10++) {
                i9 += Math.abs(sArr[(((TimeStretchBuffer) this.params).channels * i) + i10] - sArr[(((TimeStretchBuffer) this.params).channels * i) + i8 + i10]);
            }
            // Cross-multiplying compares differences per sample without dividing. The seed 1 over
            // 0 lets the first candidate always become best, and any nonzero sum beats the worst
            // seed of 0 over 255.
            if (i9 * i7 < i5 * i8) {
                i7 = i8;
                i5 = i9;
            }
            if (i9 * i6 > i4 * i8) {
                i6 = i8;
                i4 = i9;
            }
        }
        // For example, range 2..3 over 0,4,0,4,0,4 gives a sum of 0 for 2 and 12 for 3. Best is
        // then 2, peakLevel is 0 and minLevel is 12 / 3 = 4, and 2 is returned. An empty range
        // leaves i7 at 0, so this division throws ArithmeticException. If every sum is 0, the
        // worst is never set and minLevel is 0.
        this.peakLevel = i5 / i7;
        this.minLevel = i4 / i6;
        return i7;
    }

    @Override
    public final void interpolateFrame(int i, long j, long j2) {
        int i2 = 0;
        while (true) {
            TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
            int channels = buffer.channels;
            if (i2 >= channels) {
                return;
            }
            short[] sArr = (short[]) this.mixBuffer;
            int i3 = buffer.outputCount * channels + i2;
            short[] sArr2 = (short[]) this.historyBuffer;
            int i4 = i * channels + i2;
            short s = sArr2[i4];
            short s2 = sArr2[i4 + channels];
            // j6 works out to j2, so frame i gets weight ((phase + 1) * j2 - phaseCount * j) / j2
            // and frame i + 1 gets the rest. For example, phase 0, j2 of 4 and phaseCount * j of 1
            // give 3/4 of frame i and 1/4 of frame i + 1.
            long j3 = buffer.phaseCount * j;
            int phase = buffer.phase;
            long j4 = (phase + 1) * j2;
            long j5 = j4 - j3;
            long j6 = j4 - phase * j2;
            // Writes one sample per channel at output frame outputCount. Frames i and i + 1 of
            // historyBuffer must exist, and a j2 of zero divides by zero.
            sArr[i3] = (short) (((j6 - j5) * s2 + s * j5) / j6);
            i2++;
        }
    }

    @Override
    public final void zeroInput(int i, int i2) {
        // Same zeroing as clearInput.
        for (int i3 = 0; i3 < ((TimeStretchBuffer) this.params).channels * i2; i3++) {
            ((short[]) this.inputBuffer)[i + i3] = 0;
        }
    }

    public WaveformProcessor() {
        this.params = new Path();
        Paint paint = new Paint();
        this.historyBuffer = paint;
        this.outputBuffer = new Paint();
        // The three ints hold one base color at alphas 68, 20 and 0, and the first one colors the
        // outputBuffer paint.
        this.peakLevel = ColorTools.withAlpha(-16777216, 68);
        this.minLevel = ColorTools.withAlpha(-16777216, 20);
        this.lastLevel = ColorTools.withAlpha(-16777216, 0);
        ((Paint) this.outputBuffer).setColor(this.peakLevel);
        paint.setColor(0);
        Paint paint2 = new Paint(4);
        this.inputBuffer = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.mixBuffer = new Paint(paint2);
    }

    @Override
    public final void keepPeakLevel() {
        this.lastLevel = this.peakLevel;
    }

    /**
     * Same blend as interpolateFrame, with the two weight terms named the other way round.
     */
    @Override
    public final void interpolateSamples(int i, long j, long j2) {
        int i2 = 0;
        while (true) {
            TimeStretchBuffer buffer = (TimeStretchBuffer) this.params;
            int channels = buffer.channels;
            if (i2 >= channels) {
                return;
            }
            short[] sArr = (short[]) this.mixBuffer;
            int outputCount = buffer.outputCount;
            short[] sArr2 = (short[]) this.historyBuffer;
            int i3 = i * channels + i2;
            short s = sArr2[i3];
            short s2 = sArr2[i3 + channels];
            long j3 = buffer.phaseCount * j;
            int phase = buffer.phase;
            long j4 = (phase + 1) * j2;
            long j5 = j4 - phase * j2;
            long j6 = j4 - j3;
            sArr[outputCount * channels + i2] = (short) (((j5 - j6) * s2 + j6 * s) / j5);
            i2++;
        }
    }

    @Override
    public final void averageInput(int i, int i2) {
        // Same averaging as downSampleInput.
        short[] sArr = (short[]) this.inputBuffer;
        for (int i3 = 0; i3 < (((TimeStretchBuffer) this.params).chunkSize / i2); i3++) {
            int i4 = 0;
            for (int i5 = 0; i5 < ((TimeStretchBuffer) this.params).channels * i2; i5++) {
                i4 += sArr[(i3 * ((TimeStretchBuffer) this.params).channels * i2) + (((TimeStretchBuffer) this.params).channels * i) + i5];
            }
            ((short[]) this.outputBuffer)[i3] = (short) (i4 / (((TimeStretchBuffer) this.params).channels * i2));
        }
    }

    @Override
    public final int findPeriodMinInInput(int i, int i2, int i3) {
        return findPeriodMin((short[]) this.inputBuffer, i, i2, i3);
    }

    /**
     * Same search and level updates as findPeriodMin, and it also returns the best-matching
     * period.
     */
    public final int findPeriodMax(short[] sArr, int i, int i2, int i3) {
        int i4 = 0;
        int i5 = 1;
        int i6 = 255;
        int i7 = 0;
        for (int i8 = i2; i8 <= i3; i8++) {
            int i9 = 0;
            for (int i10 = 0; i10 < i8; i10++) {
                i9 = Math.abs(sArr[(((TimeStretchBuffer) this.params).channels * i) + i10] - sArr[(((TimeStretchBuffer) this.params).channels * i) + i10 + i8]) + i9;
            }
            if (i9 * i7 < i5 * i8) {
                i5 = i9;
                i7 = i8;
            }
            if (i9 * i6 > i4 * i8) {
                i4 = i9;
                i6 = i8;
            }
        }
        this.peakLevel = i5 / i7;
        this.minLevel = i4 / i6;
        return i7;
    }

    // Cross-fades a ramp-down and a ramp-up segment of the input into the mix buffer
    @Override
    public final void overlapAdd(int i, int i2, int i3, int i4, int i5) {
        // i is the fade length in frames, i2 the channel count, i3 the output frame, i4 where
        // fading out starts and i5 where fading in starts. For i of 4 the weights are 4,3,2,1
        // quarters on the first segment and 0,1,2,3 on the second, so the second never reaches
        // full weight. An i of 0 writes nothing.
        short[] sArr = (short[]) this.mixBuffer;
        short[] sArr2 = (short[]) this.inputBuffer;
        for (int i6 = 0; i6 < i2; i6++) {
            int i7 = (i4 * i2) + i6;
            int i8 = (i5 * i2) + i6;
            int i9 = (i3 * i2) + i6;
            for (int i10 = 0; i10 < i; i10++) {
                sArr[i9] = (short) (((sArr2[i8] * i10) + (sArr2[i7] * (i - i10))) / i);
                i9 += i2;
                i7 += i2;
                i8 += i2;
            }
        }
    }

    @Override
    public final void overlapAddFrames(int i, int i2, int i3, int i4, int i5) {
        // Same cross-fade as overlapAdd, with i3 the output frame, i4 fading out and i5 fading in.
        short[] sArr = (short[]) this.mixBuffer;
        short[] sArr2 = (short[]) this.inputBuffer;
        for (int i6 = 0; i6 < i2; i6++) {
            int i7 = (i3 * i2) + i6;
            int i8 = (i5 * i2) + i6;
            int i9 = (i4 * i2) + i6;
            for (int i10 = 0; i10 < i; i10++) {
                sArr[i7] = (short) (((sArr2[i9] * (i - i10)) + (sArr2[i8] * i10)) / i);
                i7 += i2;
                i8 += i2;
                i9 += i2;
            }
        }
    }
}
