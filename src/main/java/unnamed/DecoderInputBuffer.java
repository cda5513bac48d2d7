/*
 * Holds one input sample for a media3 decoder: the bytes in data, optional supplementalData, a
 * timestamp, a Format and a flag bit set. Callers grow data with ensureSpaceForWrite, write into
 * it, call flipBuffers before reading, and call reset to reuse the same buffers.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MediaLibraryInfo;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {

    /**
     * A value of 1 allocates heap buffers and 2 allocates direct buffers. Any other value forbids
     * allocation, so createBuffer throws.
     */
    public final int bufferMode;
    public Format format;
    public ByteBuffer data;
    public long timeUs;
    public int flags;
    public ByteBuffer supplementalData;
    public final EncryptionParams noDataBuffer = new EncryptionParams(1);

    static {
        MediaLibraryInfo.registerModule("media3.decoder");
    }

    public DecoderInputBuffer(int i) {
        this.bufferMode = i;
    }

    /**
     * Zeroes flags and rewinds both buffers to position 0 with the limit at capacity, keeping
     * their memory. Format and timeUs are untouched.
     */
    public void reset() {
        this.flags = 0;
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.clear();
        }
        ByteBuffer byteBuffer2 = this.supplementalData;
        if (byteBuffer2 != null) {
            byteBuffer2.clear();
        }
    }

    public final boolean isFirstSample() {
        return hasFlag(1);
    }

    /**
     * True only when every bit of i is set in flags. For example, flags 5 gives true for 1 and 5
     * but false for 2; an i of 0 is always true.
     */
    public final boolean hasFlag(int i) {
        return (i & this.flags) == i;
    }

    /**
     * Makes room for i more bytes after the current position. Example: capacity 100, position 80
     * and i 30 need 110 bytes, so a 110-byte buffer with the same byte order is made, the 80
     * written bytes are copied into it, and it is left at position 80 with 30 bytes free. A null
     * data buffer gets exactly i bytes.
     */
    public final void ensureSpaceForWrite(int i) {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer == null) {
            this.data = createBuffer(i);
            return;
        }
        int capacity = byteBuffer.capacity();
        int position = byteBuffer.position();
        int i2 = i + position;
        if (capacity >= i2) {
            this.data = byteBuffer;
            return;
        }
        ByteBuffer replacement = createBuffer(i2);
        replacement.order(byteBuffer.order());
        if (position > 0) {
            byteBuffer.flip();
            replacement.put(byteBuffer);
        }
        this.data = replacement;
    }

    public final boolean isEncrypted() {
        return hasFlag(1073741824);
    }

    public final void flipBuffers() {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.flip();
        }
        ByteBuffer byteBuffer2 = this.supplementalData;
        if (byteBuffer2 != null) {
            byteBuffer2.flip();
        }
    }

    /**
     * For modes other than 1 and 2 this throws a PlayerStateException such as "Buffer too small
     * (100 < 110)". The builder is presized from the digit counts of both numbers.
     */
    public final ByteBuffer createBuffer(int i) {
        int i2 = this.bufferMode;
        if (i2 == 1) {
            return ByteBuffer.allocate(i);
        }
        if (i2 == 2) {
            return ByteBuffer.allocateDirect(i);
        }
        ByteBuffer byteBuffer = this.data;
        int capacity = byteBuffer == null ? 0 : byteBuffer.capacity();
        StringBuilder sb = new StringBuilder(String.valueOf(capacity).length() + 21 + String.valueOf(i).length() + 1);
        sb.append("Buffer too small (");
        sb.append(capacity);
        sb.append(" < ");
        sb.append(i);
        sb.append(")");
        throw new PlayerStateException(sb.toString());
    }
}
