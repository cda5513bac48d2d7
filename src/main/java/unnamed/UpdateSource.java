package unnamed;

/** Where the updates that an UpdateSink delivers come from. */
public interface UpdateSource {
}
