package unnamed;

/**
 * Told the value of a seek bar whenever it changes.
 */
public interface SeekBarValueListener extends ValueChangeListener {
}
