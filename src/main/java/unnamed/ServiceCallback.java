package unnamed;

/**
 * Callbacks of a renderer's service: release its handle, renderer capabilities changed, and the
 * sink it writes to.
 */
public interface ServiceCallback {
    void release2();

    void onRendererCapabilitiesChanged();

    Object createSink();
}
