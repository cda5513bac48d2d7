package unnamed;

/** The data of one upload. */
public final class rq3 {
    public final byte[] payload;

    public rq3(byte[] payload) {
        this.payload = payload;
    }
}
