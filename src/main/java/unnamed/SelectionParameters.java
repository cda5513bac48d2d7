package unnamed;

/** Preferences of a track selection: the preferred language and whether exceeding capabilities is allowed. */
public final class SelectionParameters {
    public String preferredLanguage;
    public boolean exceedRendererCapabilities = true;
}
