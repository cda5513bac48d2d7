/*
 * Collects several unrelated callbacks in one class. Each instance carries a flagId, and getValue
 * uses it to pick one stored configuration value, either from the measurement flag store or from
 * ConfigFlags; the static constants fix the ids in use. Static helpers create a WebView host under
 * a relaxed StrictMode policy and read a string array from JSON. The remaining interface methods
 * unregister a script session's handlers, turn JSON into a UTF-8 stream, do nothing when ready,
 * and supply a fixed set of media extractors.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlagFactory implements FlagValueSource, JsSessionListener, JsonPayloadConverter, LifecycleHook, ExtractorProvider, AdCallback, ClientBuilder {
    /**
     * Each constant only fixes the id that getValue switches on; ids 5, 23 and 29 have no case of
     * their own.
     */
    public static final FlagFactory eventsCachedFlag = new FlagFactory(0);
    public static final FlagFactory metadataBatchFlag = new FlagFactory(2);
    public static final FlagFactory metadataFlag = new FlagFactory(4);
    public static final FlagFactory realtimeUploadIntervalFlag = new FlagFactory(5);
    public static final FlagFactory uploadUrlFlag = new FlagFactory(12);
    public static final FlagFactory sgtmSignalUrlFlag = new FlagFactory(13);
    public static final FlagFactory sgtmAppsListFlag = new FlagFactory(14);
    public static final FlagFactory monitoringSamplePeriodFlag = new FlagFactory(16);
    public static final FlagFactory uploadRetryMaxWaitFlag = new FlagFactory(17);
    public static final FlagFactory sgtmRetryIntervalFlag = new FlagFactory(19);
    public static final FlagFactory sgtmBatchRetryMaxWaitFlag = new FlagFactory(20);
    public static final FlagFactory sgtmBatchRetryMaxCountFlag = new FlagFactory(21);
    public static final FlagFactory sgtmMaxQueuedBatchesFlag = new FlagFactory(22);
    public static final FlagFactory realtimeUploadIntervalAltFlag = new FlagFactory(23);
    public static final FlagFactory sgtmMinDelayAfterBroadcastFlag = new FlagFactory(25);
    public static final FlagFactory sgtmLongQueuingThresholdFlag = new FlagFactory(26);
    public static final FlagFactory uploadWindowIntervalFlag = new FlagFactory(28);
    public static final FlagFactory realtimeUploadIntervalDefaultFlag = new FlagFactory(29);
    public final int flagId;

    public FlagFactory(int i) {
        this.flagId = i;
    }

    /**
     * Calls FlagKeys.initialize first, then builds a WebViewCreator and gets the host from it
     * while the thread's StrictMode policy also permits disk reads and writes. The previous policy
     * is restored in finally even when getValue throws, and any Throwable, including one from the
     * constructor, surfaces as WrapperException.
     */
    public static final WebViewHost initializeWebView(Context context, LayoutMode layoutMode, String url, boolean requiresSafeBrowsing, boolean resetKeyboardFlag, RenderConfig render, LayoutModeProvider getLayoutMode, LayoutModeSetter setLayoutMode, UrlHolder url2, HtmlSource html, ScriptBridge js, BaseUrlConfig baseUrl, PostUrlConfig postUrl, WebViewLoadListener loadListener, InternalWebViewClient internalWebViewClient, WebViewClientWrapper webViewClient) throws WrapperException {
        FlagKeys.initialize(context);
        try {
            final WebViewCreator localWebView = new WebViewCreator(context, layoutMode, url, requiresSafeBrowsing, resetKeyboardFlag, render, getLayoutMode, setLayoutMode, url2, html, js, baseUrl, postUrl, internalWebViewClient, webViewClient, loadListener); // make webview
            final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return (WebViewHost) localWebView.getValue();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (final Throwable t) {
            throw new WrapperException("Webview initialization failed.", t);
        }
    }


    /**
     * optJSONArray yields null for a missing key or a value that is not an array, and then nothing
     * is read; otherwise every element is read in order with getString.
     */
    public static final void parseJsonStringArray(final String key, final JSONObject jsonObject) throws JSONException {
        final JSONArray optJSONArray = jsonObject.optJSONArray(key);
        if (optJSONArray != null) {
            final ArrayList list = new ArrayList<Object>(optJSONArray.length());
            for (int i = 0; i < optJSONArray.length(); ++i) {
                list.add(optJSONArray.getString(i));
            }
            Collections.unmodifiableList((List<?>)list);
        }
    }

    // Reads the flag selected by flagId; every id without its own case reads the realtime upload interval.
    @Override
    public final Object getValue() {
        // Before reading, each case touches FlagRegistry.FLAGS and a holder's supplier, discarding
        // both results, so whatever those do happens before every read.
        switch (this.flagId) {
            case 0:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    // Store reads take a key, a number and a default, and the value returned is
                    // whatever the store yields for that key, cast to String or Long.
                    return (String)MeasurementFlags.store.stringFlag("measurement.edpb.events_cached_in_no_data_mode", 14, "_f,_v,_cmp").get();
                }
            case 13:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (String)MeasurementFlags.store.stringFlag("measurement.sgtm.google_signal.url", 16, "https://app-measurement.com/s/d").get();
                }
            case 19:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(41, 1800000L, "measurement.sgtm.batch.retry_interval").get();
                }
            case 20:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(43, 21600000L, "measurement.sgtm.batch.retry_max_wait").get();
                }
            case 25:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(49, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
                }
            case 17:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(52, 21600000L, "measurement.sgtm.upload.retry_max_wait").get();
                }
            case 21:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    // Cases 21 and 22 narrow the stored Long to int, so getValue returns an
                    // Integer there, e.g. the default 10L becomes Integer 10; a value beyond int
                    // range keeps only its low 32 bits.
                    return (int) ((Long)MeasurementFlags.store.longFlag(42, 10L, "measurement.sgtm.batch.retry_max_count").get()).longValue();
                }
            case 22:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (int) ((Long)MeasurementFlags.store.longFlag(47, 5000L, "measurement.sgtm.upload.max_queued_batches").get()).longValue();
                }
            case 26:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(40, 240000L, "measurement.sgtm.batch.long_queuing_threshold").get();
                }
            case 16:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(29, 86400000L, "measurement.monitoring.sample_period_millis").get();
                }
            case 28:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(79, 3600000L, "measurement.upload.window_interval").get();
                }
            case 2:
                {
                    List registered = FlagRegistry.FLAGS;
                    // Ids 2 and 4 read through static ConfigFlags fields rather than the
                    // measurement store; the holder's supplier value is fetched but not used for
                    // the read.
                    ConfigFlags flags = (ConfigFlags) ConfigFlagHolder.instance.supplier.value;
                    return (String)ConfigFlags.BATCH_FLAG.get();
                }
            case 4:
                {
                    List registered = FlagRegistry.FLAGS;
                    ConfigFlags flags = (ConfigFlags) ConfigFlagHolder.instance.supplier.value;
                    return (String)ConfigFlags.METADATA_FLAG.get();
                }
            case 12:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (String)MeasurementFlags.store.stringFlag("measurement.upload.url", 78, "https://app-measurement.com/a").get();
                }
            case 14:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (String)MeasurementFlags.store.stringFlag("measurement.sgtm.service_upload_apps_list", 44, "").get();
                }
            default:
                {
                    List registered = FlagRegistry.FLAGS;
                    FlagStoreHolder.SUPPLIER.get();
                    return (Long)MeasurementFlags.store.longFlag(33, 10000L, "measurement.upload.realtime_upload_interval").get();
                }
        }
    }

    @Override
    public final void onSessionEnded(final Object o) {
        // The session is cast twice, so it must be a ScriptSessionState; each handler entry is
        // removed from the engine under its String key together with its handler.
        final ScriptSession session = (ScriptSession)o;
        AdsLogger.debug("Ending javascript session.");
        final ScriptSessionState sessionState = (ScriptSessionState)session;
        final HashSet handlers = sessionState.registeredHandlers;
        for (final AbstractMap.SimpleEntry entry : (HashSet<AbstractMap.SimpleEntry>) handlers) {
            AdsLogger.debug("Unregistering eventhandler: ".concat(String.valueOf(((ScriptEventHandler)entry.getValue()).toString())));
            sessionState.engine.removeEventHandler((String) entry.getKey(), (ScriptEventHandler)entry.getValue());
        }
        // The set is cleared only after the loop, because removing entries from a HashSet while
        // iterating it would throw ConcurrentModificationException; a second call finds it empty
        // and does nothing.
        handlers.clear();

    }

    @Override
    public final Object toInputStream(JSONObject jsonObject) {
        // Serializes the object with toString and wraps its UTF-8 bytes, so a reader gets the
        // compact JSON text.
        return new ByteArrayInputStream(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public final void onReady() {
    }

    /**
     * Every call returns a new array of three new extractors: stream, container, and fragmented,
     * the last built from the default parser factory, 32 and an empty list; the other locals only
     * load static fields.
     */
    @Override
    public final Extractor[] getServices() {
        AtomicInteger instanceCount = InstanceCounter.COUNT;
        StreamExtractor streamExtractor = new StreamExtractor();
        ContainerExtractor containerExtractor = new ContainerExtractor();
        Object sharedState = FragmentedExtractor.SHARED_STATE;
        EmptyImmutableList emptyImmutableList = EmptyImmutableList.INSTANCE;
        ParserFactory parserFactory = ParserDefaults.DEFAULT_FACTORY;
        return new Extractor[]{streamExtractor, containerExtractor, new FragmentedExtractor(parserFactory, 32, emptyImmutableList)};
    }

}
