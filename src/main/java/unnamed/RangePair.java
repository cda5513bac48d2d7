/*
 * Immutable pair of range endpoints compared by value. toString prints "[first]" when both
 * endpoints are equal and "[first, second]" otherwise.
 */
package unnamed;

public final class RangePair
{
	public final RangeEndpoint first;

	public final RangeEndpoint second;

	public RangePair(RangeEndpoint first, RangeEndpoint second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			// Requires the exact same class, so any other type or null compares unequal.
			if (obj == null || RangePair.class != obj.getClass()) {
				return false;
			}
			final RangePair rangePair = (RangePair) obj;
			// Both endpoints must be non-null, because equals, hashCode and toString call methods
			// on them.
			if (!first.equals(rangePair.first) || !second.equals(rangePair.second)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Order matters: swapping the endpoints usually changes the hash, just as it changes
		// equality.
		return (first.hashCode() * 31) + second.hashCode();
	}

	@Override
	public final String toString() {
		String firstText = first.toString();
		// Equal endpoints collapse to one, e.g. [5] rather than [5, 5].
		String suffix = first.equals(second) ? "" : ", ".concat(second.toString());
		StringBuilder sb = new StringBuilder(ProtoUtil.estimateCapacity(suffix, firstText.length() + 1, 1));
		return TextBuilders.appendAll(sb, "[", firstText, suffix, "]");
	}
}
