/*
 * Supplies a value in one of two ways, fixed by the constructor used. Kind 1 calls createResult,
 * which builds a FetchResult from the config, request parameters, context and clock. Kind 0
 * submits a DeferredContextCall to the shared executor and returns its ListenableFuture. It picks
 * mode 1 or 0 from a tag flag and the age of a timestamp.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class ThreadSafeSupplier implements ExtendedCallback {
    public final ValueSupplier3 providerA;
    public final ConfigHolder providerB;
    public final ValueSupplier3 timeProvider;
    public final ValueSupplier3 contextProvider;
    public final int kind;

    public ThreadSafeSupplier(ValueSupplier b, ConfigHolder c, ContextProvider d, ValueSupplier e)
    {
        kind = 1;
        providerA = b;
        providerB = c;
        contextProvider = d;
        timeProvider = e;
    }

    public FetchResult createResult() {
        SignalConfig fs = (SignalConfig) providerA.supply();
        RequestParams fixedRequestParams = providerB.get();
        Context context = ((ContextProvider) contextProvider).getContext();
        ClockSource clockSource = (ClockSource) timeProvider.supply();
        return new FetchResult(fs, fixedRequestParams, context, clockSource, 1);
    }

    /**
     * Takes the context provider second and the config holder third, the reverse of the kind 1
     * constructor.
     */
    public ThreadSafeSupplier(ValueSupplier3 b, ValueSupplier3 d, ConfigHolder c, ValueSupplier3 e)
    {
        kind = 0;
        providerA = b;
        contextProvider = d;
        providerB = c;
        timeProvider = e;
    }

    @Override
    public final Object supply() {
        if (kind != 0) {
            return createResult();
        }
        ConfigSnapshot cs = (ConfigSnapshot) providerA.supply();
        Context context = ((ContextProvider) contextProvider).getContext();

        RequestParams reqPa = providerB.get();
        // Must be a Long in milliseconds, since it is subtracted from System.currentTimeMillis
        // below.
        long timeStamp = ((Long) timeProvider.supply()).longValue();
        SerialExecutor ownerThread = ExecutorsHolder.executor;
        Preconditions.checkNotNull(ownerThread);

        int tagFlag = (Integer) SettingsHolder.INSTANCE.store.get(FlagKeys.TAG_FLAG);
        ListenableFuture result;

        // a set flag that does not match the request skips the time check
        if (tagFlag != -1 && ! Integer.toString(tagFlag).equals(ContextFactory2.decodeParam(ContextFactory2.encodeParam(reqPa.flags))))
        {
            // Reached when the tag flag is set, that is not -1, and its text differs from the
            // request flags after the encode/decode round trip; the time check is then skipped.
            result = ownerThread.submit(new DeferredContextCall(cs, context, 0));
            Preconditions.checkNotNull(result);
            return result;
        }

        long duration = System.currentTimeMillis() - timeStamp;
        // Example: a timestamp 1000 ms old with DELAY_FLAG 1200 is under the limit, so mode 1 is
        // submitted; at 1500 ms, mode 0 is used.
        boolean dbg_giveup_immediatelyThreshold1200 = ! (duration < ((Integer) SettingsHolder.INSTANCE.store.get(FlagKeys.DELAY_FLAG)).intValue());

        if (!dbg_giveup_immediatelyThreshold1200) {
            result = ownerThread.submit(new DeferredContextCall(cs, context, 1));
        } else {
            result = ownerThread.submit(new DeferredContextCall(cs, context, 0));
        }
        Preconditions.checkNotNull(result);
        return result;
    }
}
