// Stand-in for the ads SDK's object wrapping across processes (not served): objects stay in this process.
package unnamed;

public final class ObjectWrapperFactory {
    private ObjectWrapperFactory() {
    }

    public static Object unwrap(ImageWrapper wrapper) {
        return wrapper.value;
    }
}
