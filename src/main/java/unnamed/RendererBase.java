package unnamed;

/** State shared by renderers: the listener told about capability changes, read under lock. */
public class RendererBase {
    public final Object lock = new Object();
    public CapabilitiesListener capabilitiesListener;
}
