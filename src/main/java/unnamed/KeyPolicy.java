package unnamed;

/** How selection keys are compared; kind 1 by identity. */
public final class KeyPolicy {
    public final int kind;

    public KeyPolicy(int kind) {
        this.kind = kind;
    }
}
