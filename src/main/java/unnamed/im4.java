package unnamed;

/**
 * A future whose waiter and listener stacks are changed by compare-and-set.
 */
public interface im4 {
}
