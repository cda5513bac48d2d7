/*
 * Final subclass that hands its delegate codec unchanged to BufferCodecBase.
 */
package unnamed;

public final class BufferCodecAdapter extends BufferCodecBase {

    public BufferCodecAdapter(Delegate delegateCodec) {
        super(delegateCodec);
    }
}
