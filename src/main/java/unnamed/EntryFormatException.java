package unnamed;

/** A key list entry that cannot be read (ParsedEntry). */
public final class EntryFormatException extends Exception {
    public EntryFormatException(String message) {
        super(message);
    }
}
