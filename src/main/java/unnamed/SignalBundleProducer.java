/*
 * Produces a SignalBundle for a request on a serial executor. produce may first check the caller's
 * name against a comma-separated allow list from the settings flags, returning the shared EMPTY
 * bundle when the caller is missing, and otherwise submits a BundleTask. appendEntries turns each
 * stored signal entry into a fetchSignal future, and each fetch runs a SignalFetchTask on the
 * executor, may be given a timeout on the scheduler depending on flags, and routes any Throwable
 * to a KeyedFallback for its key.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class SignalBundleProducer implements ProviderStatus {
    /**
     * Returned to callers outside the allow list; built from the text of an empty JSON array and a
     * new, empty Bundle.
     */
    public static final SignalBundle EMPTY =
            new SignalBundle(
                    new JSONArray().toString(),
                    new Bundle(),
                    "");
    public final SerialExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final String name;
    public final SignalRegistry registry;
    public final Context context;
    public final RequestParams settings;
    public final ListenerRegistry factory;
    public final SignalStore signalStore;
    public final StorageInfo storage;

    public SignalBundleProducer(
            SerialExecutor executor,
            ScheduledExecutorService scheduler,
            String name,
            SignalRegistry registry,
            Context context,
            RequestParams settings,
            ListenerRegistry factory,
            SignalStore signalStore,
            StorageInfo storage) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.name = name;
        this.registry = registry;
        this.context = context;
        this.settings = settings;
        this.factory = factory;
        this.signalStore = signalStore;
        this.storage = storage;
    }


    public final ChainedFuture fetchSignal(
            String key,
            List iterators,
            Bundle encryptedBundle,
            boolean preferEncrypted,
            boolean publicOnly) {

        // Runs the fetch on the serial executor and wraps the result so it can be chained.
        ChainedFuture base =
                ChainedFuture.from(
                        SharedUtils.submitFunction(
                                new SignalFetchTask(
                                        this,
                                        key,
                                        iterators,
                                        encryptedBundle,
                                        preferEncrypted,
                                        publicOnly
                                ),
                                executor
                        )
                );

        Flag timeoutDisabledFlag = FlagKeys.signalTimeoutDisabled;
        SettingsHolder holder = SettingsHolder.instance;

        // A timeout is added only while the disabled flag is false; its length in milliseconds is
        // read from the flags on every call, e.g. 500 makes the scheduler fail a fetch still
        // running after 500 ms.
        if (!(Boolean) holder.flags.get(timeoutDisabledFlag)) {
            Flag timeoutFlag = FlagKeys.signalTimeoutMillis;
            long timeout = (Long) holder.flags.get(timeoutFlag);
            base = (ChainedFuture) SharedUtils.withTimeout(
                    base,
                    timeout,
                    TimeUnit.MILLISECONDS,
                    scheduler
            );
        }

        // Any Throwable, a timeout included, goes to a KeyedFallback for this key, run on the
        // executor.
        return SharedUtils.catchingFuture(
                base,
                Throwable.class,
                new KeyedFallback(key, 3),
                executor
        );
    }
/**
 * Adds one fetch future to list per map entry, in the map's iteration order, using only the
 * values; each value's key selects the nested Bundle of that name from the request extras, or null
 * when the request has no extras.
 */
public void appendEntries(ArrayList list, Map storageMap) {
    for (Map.Entry entry : (Set<Map.Entry>) storageMap.entrySet()) {
        SignalEntry value = (SignalEntry) entry.getValue();
        String namespace = value.key;
        Bundle extras = this.settings.request.extras;
        Bundle encryptedEntry =
                extras != null
                        ? extras.getBundle(namespace)
                        : null;
        list.add(
                fetchSignal(
                        namespace,
                        Collections.singletonList(value.payload),
                        encryptedEntry,
                        value.preferEncrypted,
                        value.publicOnly
                )
        );
    }
}
    @Override
    public final ListenableFuture produce() {
        RequestParams params = this.settings;
        // With checkCallers set, names are compared exactly after splitting the flag on commas,
        // e.g. "a,b" admits callers named a or b, while "a, b" admits a and " b".
        if (params.checkCallers) {
            String callerName = ContextFactory2.nameOf(ContextFactory2.resolve(params.request));
            String raw = (String) SettingsHolder.instance.flags.get(FlagKeys.allowedCallerNames);
            String[] parts = raw.split(",");
            List<String> allowedNames = Arrays.asList(parts);
            // A rejected caller gets an already completed future holding EMPTY.
            if (!allowedNames.contains(callerName)) return SharedUtils.optionalOf(EMPTY);
        }
        return SharedUtils.submitFunction(new BundleTask(13, this), executor);
    }

    @Override
    public final int getType() {
        return 32;
    }

}
