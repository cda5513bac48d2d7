// Stand-in for the ads SDK's wrapped remote object (not served): holds the object as is.
package unnamed;

public final class ImageWrapper {
    public final Object value;

    public ImageWrapper(Object value) {
        this.value = value;
    }
}
