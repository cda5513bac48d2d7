package unnamed;

/** An action run later, when posted (TaskRunnable kind 20). */
public interface DelayedAction {
    void perform();
}
