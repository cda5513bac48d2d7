package unnamed;

/** A renderer's capability listener; callback is the object it reports to. */
public final class CapabilitiesListener {
    public final Object callback;

    public CapabilitiesListener(Object callback) {
        this.callback = callback;
    }
}
