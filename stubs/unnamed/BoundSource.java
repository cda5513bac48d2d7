// Stand-in for a bound remote source of the ads SDK (not served).
package unnamed;

public final class BoundSource {
    public final String name;

    public BoundSource(String name) {
        this.name = name;
    }
}
