/*
 * Serves several signal providers in one class, with kind choosing which: produce returns a future
 * for the signal and getType returns a fixed type code for each kind. Per kind, first holds an
 * executor or Context and second a source, provider, Intent or String, and produce casts them to
 * match, so the values given to the constructor must fit the kind. Kinds 1, 3, 4 and any kind
 * above 5 hand this object to a task submitted on the serial executor in first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class SignalTask implements ProviderStatus {
    public final int kind;
    public final Object first; // Executor/SerialExecutor or Context
    public final Object second; // source, provider, Intent or String

    public SignalTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 1, storing the executor as first and the provider as second.
     */
    public SignalTask(ProviderInfo prov, SerialExecutor exec) {
        this.kind = 1;
        this.first = exec;
        this.second = prov;
    }

    @Override
    public ListenableFuture produce() {
        switch (kind) {
            case 0: {
                // With the immediate flag set, returns a completed StaticSignal without loading
                // the source; otherwise loads from the source and transforms the result on the
                // executor in first.
                return (Boolean) SettingsHolder.instance.flags.get(FlagKeys.immediateSignalEnabled)
                        ? SharedUtils.optionalOf(new StaticSignal(1, null))
                        : SharedUtils.transformAsyncFunction(
                        ((SignalSource) second).load(),
                        SignalTransforms.fromSource,
                        (Executor) first
                );
            }

            case 1: {
                DispatchTask fetchTask = new DispatchTask(14, this);
                return ((SerialExecutor) first).submit(fetchTask);
            }

            case 2: {
                AdsLogger.log("HsdpMigrationSignal.produce");
                // With the flag off the result wraps null; with it on it wraps whether the Intent
                // resolves to an activity, and an exception during that check is reported and
                // counts as unsupported.
                if ((Boolean) SettingsHolder.instance.flags.get(FlagKeys.hsdpMigrationSignalEnabled)) {
                    boolean supported = false;
                    try {
                        PackageManager packageManager = ((Context) first).getPackageManager();
                        if (((Intent) second).resolveActivity(packageManager) != null) {
                            AdsLogger.log("HSDP intent is supported");
                            supported = true;
                        }
                    } catch (Exception e) {
                        Services.instance.crashReporter.report("HsdpMigrationSignal.isHsdpMigrationSupported", e);
                    }
                    Boolean isSupported = supported;
                    return SharedUtils.optionalOf(new BundleWriter2(isSupported, 1));
                }
                return SharedUtils.optionalOf(new BundleWriter2(null, 1));
            }

            case 3: {
                DispatchTask fetchTask = new DispatchTask(22, this);
                return ((SerialExecutor) first).submit(fetchTask);
            }

            case 4: {
                DispatchTask fetchTask = new DispatchTask(24, this);
                return ((SerialExecutor) first).submit(fetchTask);
            }

            case 5: {
                // Wrapping the string in a completed future lets the transform run on the
                // executor, and any Throwable from it is replaced by a FallbackFunction on that
                // executor.
                DoneFuture input = SharedUtils.optionalOf((String) second);


                return SharedUtils.catchingAsyncFuture(
                        SharedUtils.transformAsyncFunction(
                                input,
                                SignalTransforms.fromString,
                                (Executor) first
                        ),
                        Throwable.class,
                        new FallbackFunction(10, this),
                        (Executor) this.first
                );
            }

            // Any kind outside 0 to 5 submits a SignalCallable and needs a SerialExecutor in
            // first.
            default: {
                SignalCallable fetchTask = new SignalCallable(3, this);
                return ((SerialExecutor) this.first).submit(fetchTask);
            }
        }
    }

    @Override
    public int getType() {
        // Codes follow the same kinds as produce, with every kind outside 0 to 5 mapping to 48.
        switch (kind) {
            case 0:
                return 10;
            case 1:
                return 54;
            case 2:
                return 60;
            case 3:
                return 23;
            case 4:
                return 62;
            case 5:
                return 41;
            default:
                return 48;
        }
    }
}
