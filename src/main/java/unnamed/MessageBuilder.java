/*
 * Subclass of BufferCodecBase that only passes its Delegate to the superclass constructor and adds
 * nothing.
 */
package unnamed;

public final class MessageBuilder extends BufferCodecBase {
    public MessageBuilder(Delegate delegate) {
        super(delegate);
    }
}
