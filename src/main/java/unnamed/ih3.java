package unnamed;

/**
 * Takes the handler that analytics events are passed on to.
 */
public interface ih3 {
    void d(yz handler);
}
