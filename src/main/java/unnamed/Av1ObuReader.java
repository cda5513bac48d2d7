package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads AV1 open bitstream units (OBUs) from a sample.
 */
public final class Av1ObuReader {
    /**
     * Splits the sample from its position to its limit into units. A unit without a size field
     * takes the rest of the sample. A truncated unit throws BufferUnderflowException.
     */
    public static List<Av1Obu> k(ByteBuffer sample) {
        ByteBuffer data = sample.duplicate();
        List<Av1Obu> units = new ArrayList<>();
        while (data.hasRemaining()) {
            int header = data.get() & 255;
            int type = header >> 3 & 15;
            if ((header & 4) != 0) {
                data.get(); // extension header
            }
            int size = (header & 2) != 0 ? i(data) : data.remaining();
            if (size > data.remaining()) {
                throw new java.nio.BufferUnderflowException();
            }
            ByteBuffer payload = data.duplicate();
            payload.limit(data.position() + size);
            units.add(new Av1Obu(type, payload));
            data.position(data.position() + size);
        }
        return units;
    }

    /** Reads one unsigned LEB128 number (at most 8 bytes), as AV1 codes sizes and metadata types. */
    public static int i(ByteBuffer data) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            int b = data.get() & 255;
            value |= (long) (b & 127) << (i * 7);
            if ((b & 128) == 0) {
                break;
            }
        }
        return (int) value;
    }
}
