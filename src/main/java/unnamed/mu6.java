package unnamed;

/**
 * Creates the object that scopes values to the application.
 */
public interface mu6 {
    Object createContextHolder();
}
