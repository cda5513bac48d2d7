package unnamed;

/**
 * A named flag of the ads SDK's flag table with its default value (AudioUtil.additionalVideoCsi):
 * name, source (-1: none), default value and whether it is on by default. H() gives its value.
 */
public final class FlagDefinition {
    public final String name;
    public final int source;
    public final Object defaultValue;
    public final boolean enabled;

    public FlagDefinition(String name, int source, Object defaultValue, boolean enabled) {
        this.name = name;
        this.source = source;
        this.defaultValue = defaultValue;
        this.enabled = enabled;
    }

    public Object H() {
        return defaultValue;
    }
}
