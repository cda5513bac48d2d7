package unnamed;

import android.media.MediaCodec;

/**
 * Decryption data of one encrypted sample: mode, key, iv, the clear and encrypted byte counts of
 * its sub-samples and the block pattern. keyIdBytes is the platform form handed to
 * MediaCodec.queueSecureInputBuffer.
 */
public final class EncryptionParams {
    public int mode;
    public byte[] key;
    public byte[] iv;
    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int encryptBlocks;
    public int skipBlocks;
    public final MediaCodec.CryptoInfo keyIdBytes = new MediaCodec.CryptoInfo();

    public EncryptionParams(int mode) {
        this.mode = mode;
    }
}
