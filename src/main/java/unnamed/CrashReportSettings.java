/*
 * Groups, in final fields set once by the constructor, the crash reporter's session limits,
 * collection flags, on-demand upload rate and backoff values together with an expiry time.
 */
package unnamed;

/**
 * Settings of the crash reporter and when they expire.
 */
public final class CrashReportSettings {
    public final long expiresAtMillis;
    public final CrashSessionLimits session;
    public final CrashFeatureFlags features;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    /**
     * Stores each argument as given, with no checks, so a null session or features argument stays
     * null.
     */
    public CrashReportSettings(long expiresAtMillis, CrashSessionLimits session, CrashFeatureFlags features, double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.session = session;
        this.features = features;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
