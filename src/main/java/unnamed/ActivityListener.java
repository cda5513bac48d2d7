package unnamed;

/** Registered with an ActivityTracker (AudioChannelConfig.addListener/removeListener). */
public interface ActivityListener {
}
