/*
 * Binder proxy that only passes its binder, descriptor and code to BinderProxy2.
 */
package unnamed;

import android.os.IBinder;

public final class SessionProxy extends BinderProxy2 {
    public SessionProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
