package unnamed;

/**
 * Takes the callback it reports to.
 */
public interface TaskAdapter {
    void setCallback(CallbackHandle handle);
}
