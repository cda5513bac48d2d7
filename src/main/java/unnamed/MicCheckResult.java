package unnamed;

/**
 * Result of checking a recorded sweep (Measurement.checkMicSignal): where the usable part starts
 * and how long it is, in samples, the status and a localized message for the user, and the debug
 * trace. The status stays MIC_OK unless a check downgrades it.
 */
public final class MicCheckResult {
    public int start;
    public int length;
    public MicStatus status = MicStatus.MIC_OK;
    public String message;
    public final StringBuilder log = new StringBuilder();
}
