/*
 * Binder client whose toResult sends the request from obtainRequest with transaction code 20 and
 * reads an ImageWrapper from the reply.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BinderProxy2 {
    public final ImageWrapper toResult() {
        ImageWrapper wrapper = EnumUtils.readWrapper(transactAndRead(obtainRequest(), 20));

        return wrapper;
    }

    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
