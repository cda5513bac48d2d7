package unnamed;

/**
 * Told the new gain when the user changes it.
 */
public interface GainChangeListener {
    void onGainChanged(float gain);
}
