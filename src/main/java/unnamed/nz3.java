package unnamed;

/**
 * Several specification parts that apply together.
 */
public final class nz3 {
    public final int kind;
    public final cs6[] parts;

    public nz3(int kind, cs6[] parts) {
        this.kind = kind;
        this.parts = parts;
    }
}
