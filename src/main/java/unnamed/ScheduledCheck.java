package unnamed;

/** A check run when its schedule is due (TaskRunnable kind 21). */
public interface ScheduledCheck {
    void execute();
}
