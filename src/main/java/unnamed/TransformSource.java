package unnamed;

/** The transform side handed to an AudioChannelConfig of kind 3. */
public interface TransformSource {
}
