package unnamed;

/** Gives a fresh component on each call (ValueHolder.provide). */
public interface ComponentSource {
    ProvidedComponent provide();
}
