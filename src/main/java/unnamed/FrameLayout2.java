package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An open 16-bit PCM WAV file, e.g. a song convolved for the mix dialog, read in frames from any
 * position without loading it whole. A frame holds one sample per channel.
 */
public final class FrameLayout2 {
    public final String path;
    public final int sampleRate;
    public final int channels;
    public final int channelCount;
    public final int bytesPerSample;
    /** Length in frames. */
    public final long frames;
    public final long dataOffset;
    public final RandomAccessFile reader;

    /** The song's channels in Android's order, from the header's channel count; the mix player opens its track with them. */
    public java.util.Vector readChannels(android.content.Context context) {
        return ConvolverState.channelsOf(channels);
    }

    public FrameLayout2(String path) throws IOException {
        this.path = path;
        reader = new RandomAccessFile(new File(path), "r");
        byte[] head = new byte[12];
        try {
            reader.readFully(head);
        } catch (IOException e) {
            reader.close();
            throw e;
        }
        if (!new String(head, 0, 4, "US-ASCII").equals("RIFF") || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
            reader.close();
            throw new IOException("no RIFF/WAVE file: " + path);
        }
        int rate = 0, nch = 0, bits = 0;
        long pos = 12;
        byte[] chunk = new byte[8];
        while (true) {
            reader.seek(pos);
            if (reader.read(chunk) < 8) {
                reader.close();
                throw new IOException("no data chunk: " + path);
            }
            String id = new String(chunk, 0, 4, "US-ASCII");
            long size = le(chunk, 4, 4);
            if (id.equals("fmt ")) {
                byte[] fmt = new byte[16];
                reader.readFully(fmt);
                nch = (int) le(fmt, 2, 2);
                rate = (int) le(fmt, 4, 4);
                bits = (int) le(fmt, 14, 2);
            } else if (id.equals("data")) {
                if (bits != 16 || nch < 1) {
                    reader.close();
                    throw new IOException(bits + " bit, " + nch + " channels: " + path);
                }
                dataOffset = pos + 8;
                long available = reader.length() - dataOffset;
                frames = Math.min(size, available) / (2L * nch);
                break;
            }
            pos += 8 + size + (size & 1);
        }
        sampleRate = rate;
        channels = nch;
        channelCount = nch;
        bytesPerSample = 2;
    }

    private static long le(byte[] b, int off, int len) {
        long v = 0;
        for (int i = len - 1; i >= 0; i--) {
            v = (v << 8) | (b[off + i] & 0xff);
        }
        return v;
    }

    /** Reads up to out.length / channels frames from frame on into out; returns the frames read. */
    public synchronized int readFrames(short[] out, long frame) throws IOException {
        byte[] raw = new byte[out.length * 2];
        int n = readBytes(raw, frame) / (2 * channels);
        for (int i = 0; i < n * channels; i++) {
            out[i] = (short) ((raw[2 * i] & 0xff) | (raw[2 * i + 1] << 8));
        }
        return n;
    }

    /** Reads the raw little-endian samples from frame on into out; returns the bytes read (whole frames). */
    public synchronized int readBytes(byte[] out, long frame) throws IOException {
        if (frame < 0 || frame >= frames) {
            return 0;
        }
        int want = (int) Math.min(out.length / (2L * channels), frames - frame) * 2 * channels;
        reader.seek(dataOffset + frame * 2L * channels);
        int done = 0;
        for (int n; done < want && (n = reader.read(out, done, want - done)) > 0; ) {
            done += n;
        }
        return done - done % (2 * channels);
    }
}
