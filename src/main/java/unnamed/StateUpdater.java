package unnamed;

/** Makes a new state from the current one (DispatchRunnable kind 12). */
public interface StateUpdater {
    Object apply(Object state);
}
