package unnamed;

/** File names that start with a timestamp of AudioUtil2.currentFileTimestamp ("yyyy-MM-dd_HHmmss"). */
public final class FileNaming {
    /** Length of the timestamp prefix, compared by SwitchComparator kind 5. */
    public static final int prefixLength = "yyyy-MM-dd_HHmmss".length();
}
