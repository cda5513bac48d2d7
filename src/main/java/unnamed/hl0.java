package unnamed;

/**
 * Told the value of a seek bar whenever it changes.
 */
public interface hl0 extends ValueChangeListener {
}
