// Stand-in for Google data transport's event store (not served): one metadata entry of a
// stored event.
package unnamed;

public final class Attribute {
    public final String name;
    public final String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
