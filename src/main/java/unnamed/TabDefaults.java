package unnamed;

/** Default colours of a custom tab's toolbar (0: the browser's own). */
public final class TabDefaults {
    public int toolbarColor;
    public int navigationBarColor;
}
