package unnamed;

/**
 * Thrown when too little heap is left to draw another curve; the view then asks to show fewer
 * measurements at once.
 */
public final class MemoryLimitException extends Exception {
}
