/*
 * Serializable block of double samples with a label, a digit count and two mode numbers. It can be
 * quantized into shorts, which releases the doubles, and printed with both arrays summarized.
 */
package unnamed;

import java.io.Serializable;

public final class SampleBlock implements Serializable {
	public double[] samples;
	public short[] shortSamples;
	
	public int irMajor;

	public int irMinor;

	public final int digits;
	public final String label;

	public String tag;

	/**
	 * The first argument goes to irMinor and the third to irMajor.
	 */
	public SampleBlock(int irVtSequence, int digits, int irMajor, String label) {
		this.irMinor = irVtSequence;
		this.digits = digits;
		this.irMajor = irMajor;
		this.label = label;
	}

	/** Mode 0 copies the values as they are, any other mode shifts them by 40 and scales them; both are clipped to +-32760. */
	public final void quantizeToShorts(int shortRange) {
		shortSamples = new short[samples.length];
		// In mode 0, a sample of 0.5 becomes 0.5 * 32760 = 16380. Otherwise the factor is 65520 /
		// 80 = 819 and the offset is -40, so -20 becomes (-20 + 40) * 819 = 16380 and 0 becomes
		// 32760.
		final double shortFactor = shortRange == 0 ? 32760.0 : 65520.0 / Math.abs(-80);
		final double shortOffset = shortRange == 0 ? 0.0 : -40.0;
		for (int i=0 ; i<samples.length ; i++)
			shortSamples[i] = (short)(int)Math.max (-32760.0, Math.min (32760.0, (samples[i] - shortOffset) * shortFactor));
		// With samples cleared, a second call finds it null and throws on samples.length, so the
		// doubles must be filled again first.
		samples = null; // release memory, no longer needed
	}
	
	@Override
	public final String toString() {
		StringBuilder result = new StringBuilder().append (label).append (" irMode=").append (irMinor).append (".").append (irMajor)
				.append (" value").append (samples == null ? "=null" :
						AudioUtil2.describeDoubleArray (samples, digits, false, 1)
						+ AudioUtil2.findExtrema (samples))
				.append (" valueSh");
		String shortText = "=null";
		if (shortSamples != null) {
			final StringBuilder shortDescription = new StringBuilder().append (AudioUtil2.describeShortArray (shortSamples, digits, 1));
			// track the largest and smallest value with their indices
			final Extrema extrema = new Extrema();
			// Strict comparisons keep the first index of the largest and the smallest value,
			// starting from whatever a new Extrema holds.
			for (int i=0 ; i<shortSamples.length ; i++) {
				final double value = shortSamples[i];
				if (value > extrema.maxValue) {
					extrema.maxValue = value;
					extrema.maxIndex = i;
				}
				if (value < extrema.minValue) {
					extrema.minValue = value;
					extrema.minIndex = i;
				}
			}
			shortText = shortDescription.append (extrema).toString();
		}
		return result.append (shortText).toString();
	}
}
