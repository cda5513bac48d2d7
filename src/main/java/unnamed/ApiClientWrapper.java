/*
 * Thin subclass of BufferCodecBase that only hands its delegate to the superclass.
 */
package unnamed;

public final class ApiClientWrapper extends BufferCodecBase {
    public ApiClientWrapper(Delegate dlgt) {
        super(dlgt);
    }

}
