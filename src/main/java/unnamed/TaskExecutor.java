package unnamed;

/** One service that a ServiceLocator gives access to. */
public interface TaskExecutor {
}
