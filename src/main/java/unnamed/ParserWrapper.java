/*
 * Subclass of BufferCodecBase that only passes its Delegate to the superclass constructor.
 */
package unnamed;

public final class ParserWrapper extends BufferCodecBase {

    public ParserWrapper(Delegate delegate) {
        super(delegate);
    }
}
