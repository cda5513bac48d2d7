package unnamed;

import java.util.List;

/** A track format built by fu6; o is the sample mime type, t the subsample offset. */
public final class ov6 {
    public final String a;
    public final int d;
    public final String e;
    public final int M;
    public final List r;
    public final long t;
    public final String containerMimeType;
    public final String o;

    public ov6(fu6 builder) {
        this.a = builder.a;
        this.d = builder.d;
        this.e = builder.e;
        this.M = builder.L;
        this.r = builder.q;
        this.t = builder.s;
        this.containerMimeType = builder.containerMimeType;
        this.o = builder.sampleMimeType;
    }
}
