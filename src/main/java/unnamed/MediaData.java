package unnamed;

/** The data of one media load event (track type and format), handed to StreamListener. */
public interface MediaData {
}
