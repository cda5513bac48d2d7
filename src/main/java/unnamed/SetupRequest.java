package unnamed;

/** What a setup asks for: its name and the arguments. */
public final class SetupRequest {
    public final String name;
    public final Object[] arguments;

    public SetupRequest(String name, Object... arguments) {
        this.name = name;
        this.arguments = arguments;
    }
}
