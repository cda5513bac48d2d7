package unnamed;

/** Writes its values into the Bundle it is given (a request's parameters). */
public interface BundleWriter {
    void writeTo(Object bundle);
}
