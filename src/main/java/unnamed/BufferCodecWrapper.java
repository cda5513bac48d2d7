/*
 * Final subclass of BufferCodecBase that only hands its delegate to the base constructor.
 */
package unnamed;

public final class BufferCodecWrapper extends BufferCodecBase {
  public BufferCodecWrapper(Delegate delegate) {
    super(delegate);
  }
}
