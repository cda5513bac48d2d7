package unnamed;

/** How a setup is made: the values it uses by key. */
public final class SetupConfig {
    public final java.util.HashMap<String, Object> values = new java.util.HashMap<>();
}
