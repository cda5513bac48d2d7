/*
 * Writes WAV files in two ways. The first is in one go: writeWav and writeMultiChannelWav build
 * the whole buffer and header through writeFile. The second is streamed through an instance:
 * openFile writes a header with placeholder sizes, writeSamples appends 16-bit samples and counts
 * their bytes, and finish pads, appends an optional INFO list and patches the two size fields.
 * Instance calls need the order openFile, writeSamples any number of times, then finish. read
 * loads a whole file into memory and walks its chunks; readRawSamples synthesises a drum pattern
 * instead of reading one.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Vector;

/**
 * Reads and writes the WAV files of the app: inverse FIR filters (interleaved multichannel, 32-bit
 * float), impulse responses, microphone recordings and convolved songs (16-bit PCM, streamed with
 * openFile / writeSamples / finish). Directories are relative to the measurements folder unless a
 * method says otherwise.
 */
public final class ConvolutionJob {
    private static final String TAG = "ConvolutionJob";

    public final int sampleRate;
    public final int channels;
    public final int bytesPerSample;
    private RandomAccessFile out;
    private File file;
    /**
     * Bytes of sample data written since openFile; finish uses it for the RIFF and data sizes and
     * to decide on the pad byte.
     */
    private long dataBytes;

    public ConvolutionJob(int sampleRate, int channels, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
    }

    /** Creates the file (and its folder) and writes a header whose sizes finish fills in. */
    public void openFile(Context c, File f) throws IOException {
        File parent = f.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file = f;
        out = new RandomAccessFile(f, "rw");
        // Truncates an existing file, so bytes of an older, longer file cannot trail the new data.
        out.setLength(0);
        // Format tag 1 (PCM) is used for 2-byte samples and 3 (IEEE float) otherwise; the sizes
        // written here are placeholders that finish overwrites at offsets 4 and 40.
        out.write(header(bytesPerSample == 2 ? 1 : 3, channels, sampleRate, bytesPerSample * 8, 0));
        dataBytes = 0;
    }

    /** Appends n interleaved 16-bit samples. */
    public void writeSamples(short[] samples, int n) throws IOException {
        // Little-endian, as WAV requires; n must not exceed samples.length. Example: n = 4 gives 8
        // bytes.
        ByteBuffer bb = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            bb.putShort(samples[i]);
        }
        out.write(bb.array());
        dataBytes += n * 2L;
    }

    public void finish(Context c) {
        finish(c, null);
    }

    /**
     * Closes the file; the entries of info (four-letter RIFF INFO ids such as INAM, IDIT, ISFT) are
     * appended as a LIST chunk.
     */
    public void finish(Context c, Map<String, String> info) {
        try {
            // RIFF chunks must have even length, so an odd data size gets one pad byte; the data
            // size itself does not count it.
            if ((dataBytes & 1) != 0) {
                out.write(0);
            }
            long riffExtra = 0;
            // The LIST chunk goes after the data; when info is null or empty, riffExtra stays 0
            // and no LIST is written.
            if (info != null && !info.isEmpty()) {
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                list.write("INFO".getBytes("US-ASCII"));
                for (Map.Entry<String, String> e : info.entrySet()) {
                    // Entries whose key is not exactly four chars or whose value is null are
                    // skipped; the LIST is still written, possibly holding only the INFO id.
                    if (e.getKey() == null || e.getKey().length() != 4 || e.getValue() == null) {
                        continue;
                    }
                    // Each value is NUL-terminated and measured in UTF-8 bytes. Example: "abc"
                    // gives 4 bytes, size 4 and no pad; "ab" gives 3 bytes plus a pad byte, while
                    // the stored size stays 3.
                    byte[] text = (e.getValue() + "\0").getBytes("UTF-8");
                    list.write(e.getKey().getBytes("US-ASCII"));
                    list.write(le32(text.length));
                    list.write(text);
                    if ((text.length & 1) != 0) {
                        list.write(0);
                    }
                }
                byte[] l = list.toByteArray();
                out.write("LIST".getBytes("US-ASCII"));
                out.write(le32(l.length));
                out.write(l);
                // The 8 covers the LIST id and its size field.
                riffExtra = 8 + l.length;
            }
            out.seek(4);
            // The RIFF size counts everything after the first 8 bytes: 36 header bytes, the data,
            // its pad byte and the LIST chunk. Example: 1000 data bytes and no info give 1036.
            out.write(le32((int) (36 + dataBytes + (dataBytes & 1) + riffExtra)));
            out.seek(40);
            out.write(le32((int) dataBytes));
            out.close();
        } catch (Exception e) {
            // Errors are only logged, never thrown; a file that failed here may keep the
            // placeholder sizes written by openFile.
            FileUtils.logError(c, TAG, "46101 finish " + file, e);
        } finally {
            // This close also runs when writing failed; after the close in the try it has no
            // further effect.
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The drum beats of the test sounds at LoadLock.SAMPLE_RATE, made here: four beats half a
     * second apart, each a kick (a sine falling from 120 to 45 Hz, decaying in about 0.1 s) with a short
     * click, scaled to 80 % of the format's full scale. error stays empty.
     */
    public static int[] readRawSamples(SampleFormat format, Context c, XmlElement error) {
        int sr = LoadLock.SAMPLE_RATE;
        // Two seconds of samples: four beats starting at 0, 0.5, 1 and 1.5 s, each up to half a
        // second long.
        int[] out = new int[2 * sr];
        for (int beat = 0; beat < 4; beat++) {
            // Example with sr = 48000: the beats start at samples 0, 24000, 48000 and 72000.
            int start = beat * sr / 2;
            double phase = 0;
            for (int i = 0; i < sr / 2 && start + i < out.length; i++) {
                double t = i / (double) sr;
                // The pitch glides from 120 Hz at t = 0 toward 45 Hz with a 30 ms time constant;
                // after 0.1 s it is about 47.7 Hz.
                double f = 45.0 + 75.0 * Math.exp(-t / 0.03);
                // The phase is accumulated rather than computed as 2πft, so the gliding frequency
                // still gives a continuous wave.
                phase += 2 * Math.PI * f / sr;
                // The sine decays with an 80 ms time constant; the click is a ramp from 0.5 down
                // to 0 over the first 2 ms (sr/500 samples), added on top.
                double v = Math.sin(phase) * Math.exp(-t / 0.08) + (i < sr / 500 ? 0.5 * (1 - i / (sr / 500.0)) : 0);
                // The sum is clipped to -1..1 before scaling, so kick plus click never exceeds 80
                // % of full scale.
                out[start + i] = (int) Math.round(0.8 * format.fullScale * Math.max(-1, Math.min(1, v)));
            }
        }
        return out;
    }

    /** Writes one channel; format 2 = 16-bit PCM of values in -1..1, otherwise 32-bit float. */
    public static boolean writeWav(int sr, String dirMeasurementOrNull, String fileName, Context c, double[] data, int format) {
        // The single channel is wrapped in a list, so writeFile treats it as a one-channel file.
        Vector v = new Vector();
        v.add(data);
        return writeFile(c, FileUtils.getMeasurementFile(c, dirMeasurementOrNull, fileName), sr, v, format);
    }

    /**
     * Writes the buffers (double[] or float[], one per channel) interleaved into dir/target. The
     * '*' of target's template is replaced by the channel layout. modeA and modeB are passed by the
     * callers and only logged.
     */
    public static boolean writeMultiChannelWav(int sr, String dirMeasurementOrNull, InverseFirFile target, Context c,
                                               Vector buffers, Object unused, Vector channelsOfBuffers, int modeA, int modeB, String caller) {
        // target.fileName is changed even when the write below fails.
        target.fileName = target.template.replace("*", layoutName(channelsOfBuffers));
        boolean ok = writeFile(c, FileUtils.getMeasurementFile(c, dirMeasurementOrNull, target.fileName), sr, buffers, target.format);
        if (!ok) {
            FileUtils.logError(c, TAG, "46102 " + target.fileName + " modes " + modeA + "/" + modeB + " _caller=" + caller, null);
        }
        return ok;
    }

    /** "L+R" style name: Channel elements through ChannelLayout, other elements as text. */
    static String layoutName(Vector channelsOfBuffers) {
        // An empty list does not count as all channels, so it yields an empty name.
        boolean allChannels = !channelsOfBuffers.isEmpty();
        for (Object o : channelsOfBuffers) {
            allChannels &= o instanceof Channel;
        }
        if (allChannels) {
            return ChannelLayout.toName(channelsOfBuffers);
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : channelsOfBuffers) {
            sb.append(sb.length() == 0 ? "" : "+").append(o);
        }
        return sb.toString();
    }

    private static boolean writeFile(Context c, File f, int sr, Vector buffers, int format) {
        try {
            int nch = buffers.size();
            // The frame count is that of the longest buffer; shorter channels are filled with
            // zeros below.
            int len = 0;
            for (Object o : buffers) {
                len = Math.max(len, o instanceof float[] ? ((float[]) o).length : ((double[]) o).length);
            }
            // Format 2 means 16-bit PCM; any other value writes 32-bit float.
            int bytes = format == 2 ? 2 : 4;
            // The whole file content is built in memory first. Example: 48000 frames, 2 channels
            // and float give 384000 bytes.
            ByteBuffer bb = ByteBuffer.allocate(len * nch * bytes).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < len; i++) {
                for (Object o : buffers) {
                    double v;
                    if (o instanceof float[]) {
                        v = i < ((float[]) o).length ? ((float[]) o)[i] : 0;
                    } else {
                        v = i < ((double[]) o).length ? ((double[]) o)[i] : 0;
                    }
                    if (bytes == 2) {
                        // Values are clamped to just below 1, so 1.0 maps to 32767 instead of
                        // overflowing the short. -1.0 maps to -32768 and 0.5 to 16384.
                        bb.putShort((short) Math.round(Math.max(-1.0, Math.min(32767.0 / 32768.0, v)) * 32768.0));
                    } else {
                        bb.putFloat((float) v);
                    }
                }
            }
            File parent = f.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            try {
                raf.setLength(0);
                // The data length is known here, so the header is complete in one write, unlike in
                // the streamed path.
                raf.write(header(bytes == 2 ? 1 : 3, nch, sr, bytes * 8, bb.capacity()));
                raf.write(bb.array());
            } finally {
                raf.close();
            }
            return true;
        } catch (Exception e) {
            // Any failure is logged and reported as false, including a buffer that is neither
            // float[] nor double[].
            FileUtils.logError(c, TAG, "46103 write " + f, e);
            return false;
        }
    }

    /**
     * The standard 44-byte header has the RIFF size at offset 4, a 16-byte fmt chunk and the data
     * size at offset 40. Byte rate and block align follow from channels and bits: 48000 Hz stereo
     * 16-bit gives 192000 bytes/s and 4 bytes per frame.
     */
    private static byte[] header(int formatTag, int nch, int sr, int bits, int dataLen) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataLen).put(new byte[]{'W', 'A', 'V', 'E'});
        h.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) formatTag).putShort((short) nch);
        h.putInt(sr).putInt(sr * nch * bits / 8).putShort((short) (nch * bits / 8)).putShort((short) bits);
        h.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataLen);
        return h.array();
    }

    private static byte[] le32(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /** Interleaved samples of measurements/baseDir/fileName; info gets rate and channel count. */
    public static double[] readFirData(Context c, String baseDir, String fileName, OutputInfo info, XmlElement error) {
        return read(c, FileUtils.getMeasurementFile(c, baseDir, fileName), info, error);
    }

    /** Samples of measurements/dir/fileName, interleaved when there are several channels. */
    public static double[] readWav(Context c, String dirMeasurementOrNull, String fileName, OutputInfo infoOrNull, XmlElement error) {
        return read(c, FileUtils.getMeasurementFile(c, dirMeasurementOrNull, fileName), infoOrNull, error);
    }

    /** Like readWav, with dir relative to the hifiapps folder. */
    public static double[] readWavFromDir(Context c, String dirHifiOrNull, String fileName, OutputInfo infoOrNull, XmlElement error) {
        return read(c, FileUtils.getHifiFile(c, dirHifiOrNull, fileName), infoOrNull, error);
    }

    /**
     * Reads PCM (8/16/24/32 bit, scaled to -1..1) or float (32/64 bit) WAV. On failure the reason
     * goes into error.value and null is returned.
     */
    static double[] read(Context c, File f, OutputInfo infoOrNull, XmlElement error) {
        try {
            InputStream in = new FileInputStream(f);
            byte[] all;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[65536];
                // The whole file is loaded into memory before any parsing.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bos.write(buf, 0, n);
                }
                all = bos.toByteArray();
            } finally {
                in.close();
            }
            ByteBuffer bb = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
            if (all.length < 12 || !new String(all, 0, 4, "US-ASCII").equals("RIFF") || !new String(all, 8, 4, "US-ASCII").equals("WAVE")) {
                throw new IOException("no RIFF/WAVE file");
            }
            int tag = -1, nch = 0, sr = 0, bits = 0;
            int pos = 12;
            // Each chunk is a 4-char id and a 32-bit little-endian size followed by its body;
            // chunks other than fmt and data are skipped.
            while (pos + 8 <= all.length) {
                String id = new String(all, pos, 4, "US-ASCII");
                int size = bb.getInt(pos + 4);
                int body = pos + 8;
                if (id.equals("fmt ")) {
                    // Offsets in the fmt body: tag at 0, channels at 2, rate at 4, bits at 14.
                    tag = bb.getShort(body) & 0xffff;
                    nch = bb.getShort(body + 2);
                    sr = bb.getInt(body + 4);
                    bits = bb.getShort(body + 14);
                    // For WAVE_FORMAT_EXTENSIBLE (0xfffe), the real tag is the first two bytes of
                    // the subformat GUID at offset 24 of the body.
                    if (tag == 0xfffe && size >= 26) {
                        tag = bb.getShort(body + 24) & 0xffff;
                    }
                } else if (id.equals("data")) {
                    // A data chunk before any fmt chunk cannot be decoded.
                    if (tag < 0) {
                        throw new IOException("data before fmt");
                    }
                    int bytes = bits / 8;
                    // A data size that reaches past the end of the file is cut down to the bytes
                    // actually present.
                    int count = Math.min(size, all.length - body) / bytes;
                    int maxCh = infoOrNull == null ? Integer.MAX_VALUE : infoOrNull.maxChannels;
                    // A channel count below 1, or above infoOrNull.maxChannels when info is given,
                    // is rejected.
                    if (nch < 1 || nch > maxCh) {
                        throw new IOException(nch + " channels");
                    }
                    // Samples of an incomplete last frame are dropped; for example, 7 stereo
                    // samples give 6.
                    double[] out = new double[count - count % nch];
                    for (int i = 0; i < out.length; i++) {
                        int p = body + i * bytes;
                        if (tag == 3 && bits == 32) {
                            out[i] = bb.getFloat(p);
                        } else if (tag == 3 && bits == 64) {
                            out[i] = bb.getDouble(p);
                        } else if (tag == 1 && bits == 8) {
                            // 8-bit PCM is unsigned, with 128 as zero.
                            out[i] = ((all[p] & 0xff) - 128) / 128.0;
                        } else if (tag == 1 && bits == 16) {
                            out[i] = bb.getShort(p) / 32768.0;
                        } else if (tag == 1 && bits == 24) {
                            // The top byte is left unmasked, so its sign extends the 24-bit value;
                            // dividing by 2^23 maps it to -1..1. Bytes 00 00 80 give -1.0.
                            out[i] = (((all[p] & 0xff) | ((all[p + 1] & 0xff) << 8) | (all[p + 2] << 16))) / 8388608.0;
                        } else if (tag == 1 && bits == 32) {
                            out[i] = bb.getInt(p) / 2147483648.0;
                        } else {
                            throw new IOException("format " + tag + " with " + bits + " bits");
                        }
                    }
                    // info is filled only on success, after every sample has been decoded.
                    if (infoOrNull != null) {
                        infoOrNull.sampleRate = sr;
                        infoOrNull.numChannels = nch;
                        infoOrNull.bitsPerSample = bits;
                    }
                    return out;
                }
                // A chunk of odd size is followed by a pad byte, so the next chunk starts after
                // it.
                pos = body + size + (size & 1);
            }
            throw new IOException("no data chunk");
        } catch (Exception e) {
            // error.value gets a code, the file name and the reason; every failure returns null.
            if (error != null) {
                error.value = "46104 " + f.getName() + ": " + e.getMessage();
            }
            FileUtils.logError(c, TAG, "46104 read " + f, e);
            return null;
        }
    }
}
