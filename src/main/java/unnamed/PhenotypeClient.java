/*
 * Google Play services client for the phenotype service. It supplies the base client with the
 * service descriptor, the start action, a minimum services version and a feature list. It also
 * turns the bound IBinder into a service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends ServiceClientBase {
    @Override
    public final int getMinApkVersion() {
        // Connections are only attempted when the installed services version is at least this
        // value.
        return 9410000;
    }

    @Override
    public final IInterface createServiceInterface(final IBinder binder) {
        // A null binder yields a null interface instead of a proxy.
        if (binder == null) {
            return null;
        }
        // In the same process the binder returns its local stub, which is used directly; otherwise
        // a new proxy stub wraps the remote binder with the same descriptor.
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (queryLocalInterface instanceof PhenotypeServiceStub) {
            return (PhenotypeServiceStub)queryLocalInterface;
        }
        return new PhenotypeServiceStub(binder, "com.google.android.gms.phenotype.internal.IPhenotypeService", 4);
    }

    @Override
    public final VideoCsiDescriptor[] getFeatures() {
        return IdUtils.PHENOTYPE_FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }

    public PhenotypeClient(final Context context, final Looper looper, final int n, final ClientSettings clientSettings, final ConnectionCallbacks connectionCallbacks, final ConnectionFailureListener connectionFailureListener) {
        super(context, looper, n, clientSettings, connectionCallbacks, connectionFailureListener);
    }
}
