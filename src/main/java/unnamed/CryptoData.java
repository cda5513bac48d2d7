package unnamed;

import androidx.media3.extractor.TrackOutput;

/** How the samples of a track are encrypted: mode, the encrypted and clear block pattern and the key id. */
public final class CryptoData {
    public final int mode;
    public final int encryptedBlocks;
    public final int clearBlocks;
    public final byte[] keyId;

    public CryptoData(int mode, int encryptedBlocks, int clearBlocks, byte[] keyId) {
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        this.keyId = keyId;
    }

    public TrackOutput.CryptoData toTrackCryptoData() {
        return new TrackOutput.CryptoData(mode, keyId, encryptedBlocks, clearBlocks);
    }
}
