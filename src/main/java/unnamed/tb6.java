package unnamed;

/** Provides one value (a context, for ContextProvider). */
public interface tb6 {
    Object c();
}
