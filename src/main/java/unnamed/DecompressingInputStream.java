/*
 * Adapts one of two sources to InputStream, chosen by kind: kind 0 inflates compressed bytes
 * through the holder's Inflater, and kind 1 forwards reads and skips to a SourceStream. The
 * two-argument constructor keeps only the SourceStream, so kind always matches the type stored in
 * source. For kind 0, single-byte read is built on the bulk read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class DecompressingInputStream extends InputStream {
    public final int kind;
    public final Object source;
    public DecompressingInputStream(InflaterHolder inflaterHolder) {
        this.kind = 0;
        this.source = inflaterHolder;
    }
    public DecompressingInputStream(InflaterHolder inflaterHolder, SourceStream sourceStream) {
        this.kind = 1;
        this.source = sourceStream;
    }
    @Override
    public long skip(long j) throws IOException
    {
        switch (this.kind) {
            case 1:
                if (j <= 0) return 0;
                // Clamps the request to int range, so a skip of 5,000,000,000 becomes 2147483647,
                // and returns that count as the number skipped.
                int count = j > 2147483647 ? Integer.MAX_VALUE : (int)j;
                ((SourceStream)this.source).skipBytes(count);
                return count;
        }
        // Kind 0 falls back to InputStream's skip, which reads and discards bytes through
        // read(byte[], int, int).
        return super.skip(j);
    }
    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            default: {
                byte[] single = new byte[1];
                return ((SourceStream)this.source).readBytes(single, 0, 1) != -1 ? single[0] & 0xFF : -1;
            }
            case 0: 
        }
        byte[] single = new byte[1];
        int got;
        do {
            // Retries while the inflating read returns 0, so the caller gets either one byte
            // masked to 0..255 or -1.
            got = this.read(single, 0, 1);
        } while (got == 0);
        return got != -1 ? single[0] & 0xFF : -1;
    }
    @Override
    public final int read(byte[] byArray, int n, int n2) throws IOException {
        switch (this.kind) {
            default: {
                return ((SourceStream)this.source).readBytes(byArray, n, n2);
            }
            case 0: 
        }
        InflaterHolder inflaterHolder = (InflaterHolder)this.source;
        try {
            int n3 = ((Inflater) inflaterHolder.inflater).inflate(byArray, n, n2);
            if (n3>0) return n3;
            if (n2 == 0) {
                return n3;
            }
            // No output with no remaining input is reported as end of stream.
            if (((Inflater) inflaterHolder.inflater).getRemaining() == 0) return -1;
            int n4 = ((Inflater) inflaterHolder.inflater).getRemaining();
            Logger.warn(new StringBuilder(String.valueOf(n2).length() + 70 + String.valueOf(n4).length()).append("Read no bytes (requested up to ").append(n2).append(") but did not reach end of stream, had ").append(n4).toString());
            return n3;
        }
        catch (DataFormatException e) {
            throw new IOException(e);
        }
    }
}
