package unnamed;

/**
 * Holds a name together with its byte content.
 */
public final class NamedBytes {

    public final String name;

    public final byte[] data;

    public NamedBytes(String name, byte[] data) {
        this.name = name;
        // The array is stored exactly as passed; it is not copied.
        this.data = data;
    }

}
