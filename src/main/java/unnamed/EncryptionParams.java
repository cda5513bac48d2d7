package unnamed;

import android.media.MediaCodec;

/** Decryption data of one encrypted sample, handed to MediaCodec.queueSecureInputBuffer. */
public final class EncryptionParams {
    public final int mode;
    public final MediaCodec.CryptoInfo keyIdBytes = new MediaCodec.CryptoInfo();

    public EncryptionParams(int mode) {
        this.mode = mode;
    }
}
