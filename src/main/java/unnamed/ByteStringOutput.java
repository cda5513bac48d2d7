/*
 * An OutputStream that gathers bytes into a list of filled chunks plus one current buffer. Writes
 * fill the buffer, and flushBuffer moves a full buffer into the chunk list and allocates a larger
 * one. toByteString moves any pending bytes into the chunks and builds a ByteStringBase from all
 * of them. flushedSize counts the bytes already in chunks, and count counts the bytes used in the
 * buffer. The public methods are synchronized, so flushBuffer relies on being called from them
 * while the lock is held.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ByteStringOutput extends OutputStream
{
    public static final byte[] EMPTY_BUFFER = new byte[0];

    public final int chunkSize;
    public final ArrayList chunks;
    public int flushedSize;
    public byte[] buffer;
    public int count;

    public ByteStringOutput()
    {
        chunkSize = 128;
        this.chunks = new ArrayList();
        buffer = new byte[128];
    }

	public final synchronized ByteStringBase toByteString()
	{
		int pos = count;
		byte[] buf = buffer;
		// A partly filled buffer is copied down to its used length and then reused from position
		// 0. A full buffer is handed over as is and replaced by the empty array, so the next write
		// first flushes that empty array.
		if (pos < buf.length) {
			if (pos > 0) {
				chunks.add(new ByteArrayChunk(Arrays.copyOf(buf, pos)));
			}
		} else {
			chunks.add(new ByteArrayChunk(buffer));
			buffer = EMPTY_BUFFER;
		}
		flushedSize += count;
		count = 0;
		return ByteStringBase.fromChunks(chunks);
	}

    public final void flushBuffer(int minSize)
    {
        ArrayList list = this.chunks;
        ByteArrayChunk chunk = new ByteArrayChunk(this.buffer);
        list.add(chunk);
        // The whole buffer length is counted, so this must only be called once the buffer is full;
        // both write methods ensure that.
        int length = this.flushedSize + this.buffer.length;
        this.flushedSize = length;
        // The new size is the largest of the chunk size, minSize and half the total. Example: the
        // first flush gives 0+128=128, so max(128, minSize, 64) is 128 for small minSize, while a
        // 300-byte write into an empty buffer asks for 172.
        this.buffer = new byte[Math.max(this.chunkSize, Math.max(minSize, length >>> 1))];
        this.count = 0;
    }

	@Override
	public final String toString() {
		Locale locale = Locale.ROOT;
		String hash = Integer.toHexString(System.identityHashCode(this));
		int i;
		synchronized (this) {
			// The size is read under the lock so flushedSize and count come from the same moment.
			i = flushedSize + count;
		}
		return "<ByteString.Output@" + hash + " size=" + i + ">";
	}

    @Override
    public final synchronized void write(byte[] bytes, int offset, int length)
    {
        byte[] buf = this.buffer;
        int capacity = buf.length;
        int pos = this.count;
        int space = capacity - pos;
        if (length <= space)
        {
            System.arraycopy(bytes, offset, buf, pos, length);
            this.count += length;
            return;
        }
        // The current buffer is filled to its end before flushing. Passing remaining as minSize
        // ensures the new buffer holds the whole tail, so one flush is enough for any length.
        System.arraycopy(bytes, offset, buf, pos, space);
        int remaining = length - space;
        offset += space;
        flushBuffer(remaining);
        System.arraycopy(bytes, offset, this.buffer, 0, remaining);
        this.count = remaining;
    }

	@Override
	public final synchronized void write(int b) {
		if (count == buffer.length) {
			flushBuffer(1);
		}
		byte[] buf = buffer;
		int pos = count;
		count = pos + 1;
		buf[pos] = (byte) b;
	}
}
