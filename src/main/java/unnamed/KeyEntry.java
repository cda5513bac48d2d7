package unnamed;

/** One entry of a key list: its type (1 = a key with key material) and its serialized key material. */
public final class KeyEntry {
    public final int type;
    public final byte[] value;

    public KeyEntry(int type, byte[] value) {
        this.type = type;
        this.value = value;
    }
}
