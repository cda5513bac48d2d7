package unnamed;

/** The synchronisation side handed to an AudioChannelConfig of kind 3. */
public interface SyncSource {
}
