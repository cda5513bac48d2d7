package unnamed;

/** Default values of lists. */
public final class ListDefaults {
    public static final DefaultValue DEFAULT = new DefaultValue(null);

    private ListDefaults() {
    }
}
