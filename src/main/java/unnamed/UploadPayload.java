package unnamed;

/** The data of one upload. */
public final class UploadPayload {
    public final byte[] payload;

    public UploadPayload(byte[] payload) {
        this.payload = payload;
    }
}
