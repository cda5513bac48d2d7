package unnamed;

/**
 * The type under which ValueHolder is handed to the code that shares one callback object between
 * several of its roles; it asks for no method of its own.
 */
public interface SharedCallback {
}
