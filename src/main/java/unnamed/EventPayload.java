package unnamed;

/**
 * Why logged events were dropped instead of uploaded; the constant names are the store's codes.
 */
public enum EventPayload {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR
}
