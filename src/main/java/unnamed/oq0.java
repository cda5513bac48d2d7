package unnamed;

import java.util.List;

/**
 * The format of a media track, by its MIME type; the nq0 form also carries id (a), selection
 * flags (d), language (e), sample mime type (p), accessibility channel (P) and initialization
 * data (s).
 */
public final class oq0 {
    public final String sampleMimeType;
    public final String a;
    public final int d;
    public final String e;
    public final String p;
    public final int P;
    public final List s;

    public oq0(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        this.a = null;
        this.d = 0;
        this.e = null;
        this.p = sampleMimeType;
        this.P = -1;
        this.s = null;
    }

    public oq0(nq0 builder) {
        this.sampleMimeType = builder.o;
        this.a = builder.a;
        this.d = builder.d;
        this.e = builder.e;
        this.p = builder.o;
        this.P = builder.O;
        this.s = builder.r;
    }
}
