package unnamed;

/**
 * A callback of one of several kinds, chosen by the number it is built with, as AudioUtil's companion
 * keeps one (defaultProvider, kind 18). Nothing in the app calls it; it
 * holds its kind.
 */
public final class bm4 {
    public final int kind;

    public bm4(int kind) {
        this.kind = kind;
    }
}
