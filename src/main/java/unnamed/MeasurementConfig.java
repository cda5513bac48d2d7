/*
 * One class implements many single-method interfaces, and the int type chosen at construction
 * decides only what get returns. get calls FlagsSupplier.instance.get() and then reads a
 * measurement setting through ConfigFlagBuilder, with a fixed key and default for each type.
 * accept hands a PendingRequest to the shared background executor. The JSON methods pass objects
 * through unchanged. createExtractors builds two new extractors. The completion, failure and error
 * callbacks do nothing.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class MeasurementConfig implements
        FlagSupplier,
        LoadErrorListener,
        CompletionCallback,
        ResultConsumer,
        JsonDecoder,
        JsonEncoder,
        ProgressListener,
        Action,
        ClientBuilder {

    /**
     * Shared instances, one per type code. A code without its own case in get, such as 2, 22 or
     * 29, falls to the default branch.
     */
    public static final MeasurementConfig STRING_SETTING = new MeasurementConfig(0);
    public static final MeasurementConfig JSON_IDENTITY = new MeasurementConfig(2);
    public static final MeasurementConfig MAX_ERROR_EVENTS_PER_DAY = new MeasurementConfig(6);
    public static final MeasurementConfig MAX_PUBLIC_EVENTS_PER_DAY = new MeasurementConfig(7);
    public static final MeasurementConfig MAX_CONVERSIONS_PER_DAY = new MeasurementConfig(8);
    public static final MeasurementConfig MAX_REALTIME_EVENTS_PER_DAY = new MeasurementConfig(9);
    public static final MeasurementConfig MAX_STORED_EVENTS_PER_APP = new MeasurementConfig(10);
    public static final MeasurementConfig BACKOFF_HTTP_CODES = new MeasurementConfig(14);
    public static final MeasurementConfig RETRY_INTERVAL = new MeasurementConfig(15);
    public static final MeasurementConfig EXTRACTORS_FACTORY = new MeasurementConfig(22);
    public static final MeasurementConfig BATCHES_RETRIEVAL_LIMIT = new MeasurementConfig(23);
    public static final MeasurementConfig MIN_DELAY_AFTER_STARTUP = new MeasurementConfig(24);
    public static final MeasurementConfig MIN_DELAY_AFTER_BACKGROUND = new MeasurementConfig(25);
    public static final MeasurementConfig CONFIG_CACHE_TIME = new MeasurementConfig(26);
    public static final MeasurementConfig BACKOFF_PERIOD = new MeasurementConfig(27);
    public static final MeasurementConfig UPLOAD_INTERVAL = new MeasurementConfig(28);
    public static final MeasurementConfig DEBUG_UPLOAD_INTERVAL = new MeasurementConfig(29);

    /**
     * Selects the branch in get; no other method reads it.
     */
    public final int type;

    public MeasurementConfig(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object value) {
        // The cast throws ClassCastException for any other type. The RequestRunnable runs on
        // BackgroundExecutors.shared, not on the calling thread.
        PendingRequest request = (PendingRequest) value;
        BackgroundExecutors.shared.execute(new RequestRunnable(request, 2));
    }

    @Override
    public final Object fromJson(JSONObject object) {
        // Identity conversion: fromJson and toJson return the same JSONObject they receive, so a
        // round trip gives back the original object.
        return object;
    }

    @Override
    public final JSONObject toJson(Object value) {
        return (JSONObject) value;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final Object get() {
        // Each call rebuilds its flag through ConfigFlagBuilder and reads it. The result type
        // depends on the case: a String for 0 and 14, an Integer for 6 to 10 and 23, and a Long
        // for the rest.
        switch (this.type) {
            case 0: {
                List flags = FlagRegistry.flags;
                StringFlags stringFlags = (StringFlags) FlagsHolder.instance.supplier.value;
                // Type 0 is the only case that reads StringFlags.value instead of a
                // ConfigFlagBuilder flag.
                return (String) StringFlags.value.get();
            }
            case 6: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                // The Long flag is narrowed with an int cast, which keeps only the low 32 bits.
                // Here the default is 1000.
                return (int) ((Long) ConfigFlagBuilder.instance.createLong(69, 1000L, "measurement.upload.max_error_events_per_day").get()).longValue();
            }
            case 7: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlagBuilder.instance.createLong(72, 50000L, "measurement.upload.max_public_events_per_day").get()).longValue();
            }
            case 8: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlagBuilder.instance.createLong(68, 10000L, "measurement.upload.max_conversions_per_day").get()).longValue();
            }
            case 9: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlagBuilder.instance.createLong(74, 10L, "measurement.upload.max_realtime_events_per_day").get()).longValue();
            }
            case 10: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlagBuilder.instance.createLong(20, 100000L, "measurement.store.max_stored_events_per_app").get()).longValue();
            }
            case 14: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                // Returned as the raw configured string, empty by default.
                return (String) ConfigFlagBuilder.instance.createString("measurement.sgtm.upload.backoff_http_codes", 45, "").get();
            }
            case 15: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                // The Long cases keep the full 64-bit value; here the default is 600000.
                return (Long) ConfigFlagBuilder.instance.createLong(51, 600000L, "measurement.sgtm.upload.retry_interval").get();
            }
            case 23: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlagBuilder.instance.createLong(46, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue();
            }
            case 24: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (Long) ConfigFlagBuilder.instance.createLong(50, 5000L, "measurement.sgtm.upload.min_delay_after_startup").get();
            }
            case 25: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (Long) ConfigFlagBuilder.instance.createLong(48, 600000L, "measurement.sgtm.upload.min_delay_after_background").get();
            }
            case 26: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (Long) ConfigFlagBuilder.instance.createLong(5, 86400000L, "measurement.config.cache_time").get();
            }
            case 27: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (Long) ConfigFlagBuilder.instance.createLong(63, 43200000L, "measurement.upload.backoff_period").get();
            }
            case 28: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                return (Long) ConfigFlagBuilder.instance.createLong(65, 3600000L, "measurement.upload.interval").get();
            }
            default: {
                List flags = FlagRegistry.flags;
                FlagsSupplier.instance.get();
                // Also reached for types 2 and 22, so get on JSON_IDENTITY or EXTRACTORS_FACTORY
                // returns this debug interval, default 1000.
                return (Long) ConfigFlagBuilder.instance.createLong(9, 1000L, "measurement.upload.debug_upload_interval").get();
            }
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        AtomicInteger idCounter = ChannelState.nextId;
        // Each call returns a new two-element array: a fresh PrimaryExtractor followed by a fresh
        // SecondaryExtractor.
        return new Extractor[]{new PrimaryExtractor(), new SecondaryExtractor()};
    }

    @Override
    public final void onFailure(Throwable error, String message, float value) {
        // no-op
    }

    @Override
    public final void onError(String message, Throwable error) {
        // no-op
    }
}
