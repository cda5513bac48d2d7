package unnamed;

/** The scheduler a ServiceLocator gives access to: runs posted work on its worker. */
public interface TaskScheduler {
    void post(Runnable task);
}
