/*
 * Mutable holder for channel count, sample rate and bit depth, plus a hasData flag.
 */
package unnamed;

public final class AudioFormatInfo2 {
	public boolean hasData;
	public int channelCount;
	public int sampleRate;
	public int bitDepth;
}
