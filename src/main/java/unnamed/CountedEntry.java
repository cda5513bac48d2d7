package unnamed;

/** An entry ranked twice, with a label and sub-label to break ties (SwitchComparator kinds 19 and 20). */
public final class CountedEntry {
    public final int primaryRank;
    public final int secondaryRank;
    public final String label;
    public final String subLabel;

    public CountedEntry(int primaryRank, int secondaryRank, String label, String subLabel) {
        this.primaryRank = primaryRank;
        this.secondaryRank = secondaryRank;
        this.label = label;
        this.subLabel = subLabel;
    }
}
