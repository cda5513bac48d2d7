package unnamed;

/**
 * How the emoji font is loaded.
 */
public final class EmojiConfig {
    public final Object metadataLoader;

    public EmojiConfig(Object metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
