package unnamed;

/**
 * Caches the first value produced by the wrapped {@link InstanceProvider}. The factory is
 * released once the value is stored.
 */
public final class ScopedProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();

    public volatile InstanceProvider delegate;
    public volatile Object value;

    /**
     * Wraps {@code delegate} so its result is cached on first {@link #get()}.
     * Already wrapped providers are returned as they are.
     */
    public static InstanceProvider of(InstanceProvider delegate) {
        if ((Object) delegate instanceof ScopedProvider) return delegate;
        ScopedProvider scoped = new ScopedProvider();
        scoped.value = UNINITIALIZED;
        scoped.delegate = delegate;
        return scoped;
    }

    @Override
    public Object get() {
        // Fast path: a single volatile read with no lock once the value is set.
        Object v = value;
        if (v == UNINITIALIZED) {
            synchronized (this) {
                v = value;
                if (v == UNINITIALIZED) {
                    // The delegate may re-enter this provider on the same thread, because
                    // synchronized is reentrant, so value can already be set afterwards.
                    v = delegate.get();
                    Object previous = value;
                    // A recursive call may have stored a value; it is kept only if it is the same
                    // instance.
                    if (previous == UNINITIALIZED || previous == v) {
                        value = v;
                        // delegate is never read again, because value is no longer UNINITIALIZED.
                        delegate = null;   // release the underlying provider for GC
                    } else {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning "
                          + "different results: " + previous + " & " + v
                          + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return v;
    }
}
