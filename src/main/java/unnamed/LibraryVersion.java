package unnamed;

/** A library name with its version, as the platform info reports it. */
public final class LibraryVersion {
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /** Spaces and slashes become underscores, so the value fits a user-agent entry. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
