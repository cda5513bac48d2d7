/*
 * Builds two booleans from a format and a renderer support value and compares them in that order.
 */
package unnamed;

/** Orders by renderer support first, then by the default flag. */
public final class FlagComparator implements Comparable {
  public final boolean isWithinRendererCapabilitiesCompared;
  public final boolean isDefault;

  public FlagComparator(FrameInfo format, int rendererSupport) {
    // True when the lowest flag bit is set; flags 3 give true and flags 2 give false.
    isDefault = 1 == (format.flags & 1);
    isWithinRendererCapabilitiesCompared =
        RendererSupport.isSupported(rendererSupport, false);
  }

  @Override
  public final int compareTo(Object obj) {
    FlagComparator other = (FlagComparator) obj;
    // isDefault is compared second, so it only matters when renderer support matches.
    return CompareChain.START.compare(isWithinRendererCapabilitiesCompared,
            other.isWithinRendererCapabilitiesCompared)
        .compare(isDefault, other.isDefault)
        .result();
  }
}
