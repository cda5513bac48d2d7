package unnamed;

/** The built-in message info factory: kind 0 is the shared instance, 1 the fallback of a chain. */
public final class DefaultInfoFactory implements MessageInfoFactory {
    public static final DefaultInfoFactory instance = new DefaultInfoFactory(0);
    public final int kind;

    public DefaultInfoFactory(int kind) {
        this.kind = kind;
    }
}
