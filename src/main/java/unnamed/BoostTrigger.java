/*
 * Holds a detected level rise at sample frame along and derives, from a ring of recorded PCM
 * chunks, the frame at which a fade should start. computeDelay must run when the current loop pass
 * equals along, while setLoopPass expects a later pass and stores it in extend. Both report a
 * failed check or any other exception to the error log instead of throwing. peakRatio compares the
 * last entries of levels with earlier ones and with boost, which callers set directly.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

public final class BoostTrigger implements Serializable {
	
	public final AutomixFader config;
	public final long along;
	public double boost;
	public double levels[];
	public long delay;
	public long extend;

	public BoostTrigger(AutomixFader config,long along) {
		this.config = config;
		this.along = along;
	}

	public final void setLoopPass(Context ctx,long _iFrameCurrentLoopPass) {
		try {
			AudioUtil2.checkAssertion("58698 _iFrameCurrentLoopPass=" + _iFrameCurrentLoopPass + " muesste viel weiter sein als frame=" + along, _iFrameCurrentLoopPass > along);
			this.extend = _iFrameCurrentLoopPass;
		} catch (Exception e) {
			FileUtils.logError(ctx, "", "38541 ", e);
		}
	}

	/**
	 * Scans the ring of chunk buffers from oldest to newest, smooths the per-chunk peak level, and
	 * keeps in delay the frame where the smoothed level rose most over one smoothing window.
	 */
	public final void computeDelay(Context ctx,FrameLayout2 fm, byte[][] buffer, int p, long _iFrameCurrentLoopPass) {
		final int smoothing_length = config.fadeUnit;
		try {
			AudioUtil2.checkAssertion("58697 _iFrameCurrentLoopPass=" + _iFrameCurrentLoopPass + " frame=" + along,
					_iFrameCurrentLoopPass == along);

			int iCount = buffer.length;
			// p is taken as the newest slot, so p2 is the oldest; with 8 slots and p = 7, scanning
			// starts at slot 0.
			int p2 = (p + 1) % iCount;

			// At 48000 Hz a chunk is 96 frames; smoothValuesCount is fadeUnit divided by that,
			// rounded down.
			final int chunk = fm.sampleRate / 500; // chunk = 1/500 sec.
			final int smoothValuesCount = smoothing_length / chunk;
			double[] smoothData = new double[smoothValuesCount];
			{
				int iValuePos = 0;
				double dNewGain=0.0;
				double dGainMax = 99e99;
				for (int i = 0; i < iCount - 100; i++) {
					float dMax = 0;
					final int iPos = (p2 + i) % iCount;
					for (int j = 0; j < chunk; j++) {
						for (int c = 0; c < fm.channelCount; ++c) {
							// Interleaved frames: this is the offset of channel c in frame j, and
							// two bytes are read per sample.
							int k = c * fm.bytesPerSample + j * fm.channelCount * fm.bytesPerSample;
							// 16-bit little-endian sample
							float dSample = (short) (buffer[iPos][k] & 0xff | (buffer[iPos][k + 1] & 0xff) << 8);
							dSample = dSample * dSample;
							if (dSample > dMax)
								dMax = dSample;
						}
					}
					// Peak amplitude of the chunk, scaled so that full scale 32767 gives 1.0.
					double dLevel = Math.sqrt(dMax / (float) (32767 * 32767));
					dNewGain = MathUtil.interpolate(dLevel,dNewGain, 0.385869562625885, dNewGain);
					smoothData[iValuePos] = dNewGain;
					// The ring is full after smoothValuesCount steps, and waiting twice that also
					// lets the smoothing settle. The slot after iValuePos holds the oldest value,
					// so a more negative delta means a steeper rise.
					if (i > smoothValuesCount * 2) {
						final double delta = smoothData[(iValuePos + 1) % smoothValuesCount] - dNewGain;
						if (delta < dGainMax) {
							dGainMax = delta;
							// i - iCount is negative, so delay lies before the current pass: with
							// iCount 1000, 10 smooth values, chunk 96, fadeUnit 960 and i 500,
							// delay is the pass frame minus 509*96 + 960 = 49824, clamped at 0.
							delay = _iFrameCurrentLoopPass + (long) (i - iCount - smoothValuesCount + 1) * chunk - smoothing_length;
							if (delay < 0)
								delay = 0;
						}
					}
					iValuePos = (iValuePos + 1) % smoothValuesCount;
				}
			}
		} catch (Exception e) {
			FileUtils.logError(ctx, "", "38540 ", e);
		}
	}

	/** The strength of the beat: how far its peak rises above the levels before it. */
	public final double strength() {
		return peakRatio();
	}

	public final double peakRatio() {
		// Needs at least four levels; the result is the largest of boost over the fourth-last
		// level and the last level over each of the second- to fourth-last levels.
		double peakRatio = this.boost / this.levels[this.levels.length - 4];
		for (int ii = 2; ii < 5; ii++)
			peakRatio = Math.max(peakRatio, this.levels[this.levels.length - 1] / this.levels[this.levels.length - ii]);
		return peakRatio;
	}

	@Override
	public final String toString() {
		StringBuffer s = new StringBuffer(String.format(Locale.ENGLISH, "%.3f sec. up to trigger[1/%d sec]:  ", along / (double) config.sampleRate, 500));
		for (int i = 0; this.levels != null && i < this.levels.length; ++i)
			s.append(String.format(Locale.ENGLISH, "", this.levels[i]));
		s.append(" after trigger " + (this.boost == 0.0 ? "no boost" : "boost to " + this.boost));
		return s.toString();
	}
}
