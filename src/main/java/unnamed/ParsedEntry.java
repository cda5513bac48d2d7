package unnamed;

/** A key list entry of type 1 that carries key material (ValueHolder.wrapMatchingEntries keeps the last one). */
public final class ParsedEntry {
    public final KeyEntry entry;
    public final kp6 material;

    public ParsedEntry(KeyEntry entry) throws EntryFormatException {
        if (entry.type != 1) {
            throw new EntryFormatException("entry of type " + entry.type + " holds no key");
        }
        if (entry.value == null || entry.value.length == 0) {
            throw new EntryFormatException("entry without key material");
        }
        this.entry = entry;
        this.material = new kp6(entry.value);
    }
}
