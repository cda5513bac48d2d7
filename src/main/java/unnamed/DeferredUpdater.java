package unnamed;

/** An update that is applied later, when posted (TaskRunnable kind 9). */
public interface DeferredUpdater {
    void applyUpdate();
}
