package unnamed;

/** Which characters separate the pieces of a split (AudioChannelConfig.fromStream). */
public interface SeparatorSpec {
    boolean isSeparator(char c);
}
