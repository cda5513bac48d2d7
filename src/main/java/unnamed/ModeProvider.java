package unnamed;

/** A provider of selection modes; kind is how many it offers. */
public final class ModeProvider {
    public final int kind;

    public ModeProvider(int kind) {
        this.kind = kind;
    }
}
