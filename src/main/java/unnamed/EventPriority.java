package unnamed;

/**
 * How urgently a logged event is to be uploaded.
 */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
