/*
 * Final BufferCodecBase subclass that only passes its Delegate to the superclass constructor.
 */
package unnamed;

public final class WrappedLoader extends BufferCodecBase
{
    public WrappedLoader(Delegate _delegate)
    {
        super(_delegate);
    }
}
