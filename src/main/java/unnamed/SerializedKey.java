package unnamed;

/**
 * Either a hashed window of words (the hash, the words and how many there are), or an owner with
 * the view that an action on it works on.
 */
public final class SerializedKey {
    public long hash;
    public String text;
    public int tokenCount;
    public Object owner;
    public Object view;
    /** The next entry of a CompositeHelper chain, and the value it shows. */
    public SerializedKey next;
    public Object value;

    public SerializedKey(Object owner, Object view) {
        this.owner = owner;
        this.view = view;
    }

    public SerializedKey(long hash, String text, int tokenCount) {
        this.hash = hash;
        this.text = text;
        this.tokenCount = tokenCount;
    }
}
