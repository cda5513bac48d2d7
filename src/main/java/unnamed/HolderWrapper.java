/*
 * Holds one public, mutable Config field that starts out null.
 */
package unnamed;

public final class HolderWrapper {
    public Config config;

    public HolderWrapper() {
    }
}
