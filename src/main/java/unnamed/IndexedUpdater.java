package unnamed;

/** Updates the item at an index (TaskRunnable kind 27). */
public interface IndexedUpdater {
    void update(int index);
}
