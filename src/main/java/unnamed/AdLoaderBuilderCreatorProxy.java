/*
 * Wraps a binder as a client proxy for the IAdLoaderBuilderCreator interface, passing 3 on to
 * BinderProxy2.
 */
package unnamed;

import android.os.IBinder;

public final class AdLoaderBuilderCreatorProxy extends BinderProxy2 {
    public AdLoaderBuilderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator", 3);
    }
}
