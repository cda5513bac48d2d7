package unnamed;

/**
 * One part of a composite specification.
 */
public interface cs6 {
}
