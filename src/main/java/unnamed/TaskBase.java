package unnamed;

/** Work applied to a listener: applyResult hands it the listener. */
public interface TaskBase {
    void applyResult(Object listener);
}
