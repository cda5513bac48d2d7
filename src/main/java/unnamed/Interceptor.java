package unnamed;

/** A component factory run under a trace section. */
public final class Interceptor {
    public final ResultConsumer factory;

    public Interceptor(ResultConsumer factory) {
        this.factory = factory;
    }
}
