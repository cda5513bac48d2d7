/*
 * Adds nothing to BufferCodecBase and only passes the given message to that base constructor.
 */
package unnamed;

public final class ProtoBuilder extends BufferCodecBase {
    public ProtoBuilder(LiteMessage message) {
        super(message);
    }
}
