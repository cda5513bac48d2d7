package unnamed;

/**
 * The stored configuration of one item.
 */
public final class ItemConfig {
}
