package unnamed;

/** A step of the media pipeline that knows the duration of its stream in microseconds. */
public interface ProcessingStep {
    long getDurationUs();
}
