package unnamed;

/** The string resource that marks startup initializers in the manifest metadata. */
public final class pw1 {
    public static final int androidx_startup = androidx.startup.R.string.androidx_startup;

    private pw1() {
    }
}
