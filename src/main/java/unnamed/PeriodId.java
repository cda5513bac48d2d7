package unnamed;

import java.util.Objects;

/** Identifies a period of a timeline by its uid; adGroupIndex -1 for content that is no ad. */
public final class PeriodId {
    public final Object uid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;

    public PeriodId(Object uid) {
        this(uid, -1, -1, -1L);
    }

    public PeriodId(Object uid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    /** Same uid, ad position and window sequence number. */
    public boolean matches(PeriodId other) {
        return other != null && Objects.equals(uid, other.uid) && adGroupIndex == other.adGroupIndex
                && adIndexInAdGroup == other.adIndexInAdGroup && windowSequenceNumber == other.windowSequenceNumber;
    }
}
