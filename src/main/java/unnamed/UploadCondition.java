package unnamed;

/**
 * Conditions that a scheduled upload waits for.
 */
public enum UploadCondition {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
