package unnamed;

/**
 * Conditions that a scheduled upload waits for.
 */
public enum k62 {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
