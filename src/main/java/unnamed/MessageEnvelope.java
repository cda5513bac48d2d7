package unnamed;

/** A message with the object it comes from. */
public final class MessageEnvelope {
    public final Object owner;
    public final Object message;

    public MessageEnvelope(Object owner, Object message) {
        this.owner = owner;
        this.message = message;
    }
}
