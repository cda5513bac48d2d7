package unnamed;

/** Where the crash reporter keeps its files: the directory that holds its settings cache. */
public final class SettingsSource {
    public final Object directory;

    public SettingsSource(Object directory) {
        this.directory = directory;
    }
}
