package unnamed;

import android.media.MediaCodec;

/** One queued codec input: buffer index, offset, size, time, flags and, for encrypted input, the crypto info. */
public class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public int index;
    public int offset;
    public int size;
    public long presentationTimeUs;
    public int flags;
}
