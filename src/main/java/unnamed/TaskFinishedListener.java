package unnamed;

/**
 * A unit of work that runs inside a store transaction and returns its result.
 */
public interface TaskFinishedListener {
    Object execute();
}
