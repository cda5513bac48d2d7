package unnamed;

/**
 * A thread waiting for a future's result, linked to the next waiter.
 */
public interface ke4 {
}
