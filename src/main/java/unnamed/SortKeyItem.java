package unnamed;

/** An item sorted by its text key (SwitchComparator kind 15). */
public final class SortKeyItem implements SortKeyHolder {
    public final String key;

    public SortKeyItem(String key) {
        this.key = key;
    }
}
