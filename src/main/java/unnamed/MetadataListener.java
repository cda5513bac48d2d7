/*
 * Callback for metadata whose single method defaults to doing nothing.
 */
package unnamed;

public interface MetadataListener {

    default void onMetadata(MetadataBuilder metadata) {
    }
}
