package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protocol buffer wire data to a stream: tags (field number and wire type) and unsigned
 * varints. adapter is the DispatchHolder that writes nested messages through it.
 */
public class StreamWriter {
    public final OutputStream out;
    public DispatchHolder adapter;

    public StreamWriter(OutputStream out) {
        this.out = out;
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32(fieldNumber << 3 | wireType);
    }

    /** Seven bits a byte, lowest first; the high bit marks that more bytes follow. */
    public void writeUInt32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
