package unnamed;

import java.util.List;

/**
 * Builds an ov6 track format: id (a), selection flags (d), language (e), accessibility channel
 * (L), initialization data (q), subsample offset (s); d(...) sets the container and e(...) the
 * sample mime type.
 */
public final class fu6 {
    public String a;
    public int d;
    public String e;
    public int L = -1;
    public List q;
    public long s = Long.MAX_VALUE;
    public String containerMimeType;
    public String sampleMimeType;

    public fu6() {
    }

    public fu6(ov6 format) {
        this.a = format.a;
        this.d = format.d;
        this.e = format.e;
        this.L = format.M;
        this.q = format.r;
        this.s = format.t;
        this.containerMimeType = format.containerMimeType;
        this.sampleMimeType = format.o;
    }

    public fu6 d(String containerMimeType) {
        this.containerMimeType = containerMimeType;
        return this;
    }

    public fu6 e(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }
}
