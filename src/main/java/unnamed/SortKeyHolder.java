package unnamed;

/** Something sorted by the key of its SortKeyItem. */
public interface SortKeyHolder {
}
