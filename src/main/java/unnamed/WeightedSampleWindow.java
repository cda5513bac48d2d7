package unnamed;

import java.util.ArrayList;

/** A sliding window of weighted bandwidth samples; currentSortOrder -1 means unsorted. */
public final class WeightedSampleWindow {
    public final ArrayList samples = new ArrayList();
    public int currentSortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
