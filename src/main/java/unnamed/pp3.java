package unnamed;

/**
 * A callback of one of several kinds, chosen by the number it is built with, as AudioUtil's companion
 * keeps one (defaultCallback, kind 0). Nothing in the app calls it; it
 * holds its kind.
 */
public final class pp3 {
    public final int kind;

    public pp3(int kind) {
        this.kind = kind;
    }
}
