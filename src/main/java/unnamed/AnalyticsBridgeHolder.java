package unnamed;

/** Holds the analytics bridge that crash events are logged through. */
public interface AnalyticsBridgeHolder {
}
