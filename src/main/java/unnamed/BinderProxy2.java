package unnamed;

import android.os.IBinder;

/**
 * The proxy base that most remote interfaces of the ads and measurement services extend.
 */
public class BinderProxy2 extends BinderProxyBase {
    /** The interface token written first into each call's parcel. */
    public final String interfaceDescriptor;

    public BinderProxy2(IBinder remote, String descriptor, int flags) {
        super(remote, descriptor, flags);
        this.interfaceDescriptor = descriptor;
    }
}
