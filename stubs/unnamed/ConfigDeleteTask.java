// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): kind 7 builds
// the request parcel: the request bundle with the collected signals under "signals".
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class ConfigDeleteTask implements Callable {
    public final ConvolutionProcessor owner;
    public final TaskFuture signals;
    public final Bundle request;
    public final int kind;

    public ConfigDeleteTask(ConvolutionProcessor owner, TaskFuture signals, Bundle request, int kind) {
        this.owner = owner;
        this.signals = signals;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        Bundle parcel = new Bundle(request);
        parcel.putBundle("signals", (Bundle) Futures.getDone(signals));
        return parcel;
    }
}
