package unnamed;

/** The handler an AudioChannelConfig of kind 2 is made for. */
public interface InnerHandler {
}
