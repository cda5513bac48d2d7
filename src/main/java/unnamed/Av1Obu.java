package unnamed;

import java.nio.ByteBuffer;

/**
 * One AV1 open bitstream unit: its type, and its payload as a view of the whole sample whose
 * position and limit enclose the payload.
 */
public final class Av1Obu {
    public final int a;
    public final ByteBuffer b;

    public Av1Obu(int type, ByteBuffer payload) {
        this.a = type;
        this.b = payload;
    }
}
