/*
 * Passes a Delegate message to BufferCodecBase, which supplies all behavior.
 */
package unnamed;

public final class ProtoBuilder2 extends BufferCodecBase {
    public ProtoBuilder2(Delegate generatedMessageLite) {
        super(generatedMessageLite);
    }
}
