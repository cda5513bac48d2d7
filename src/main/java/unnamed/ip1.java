package unnamed;

/** A session key of a t60 registry. */
public final class ip1 {
    public final String id;

    public ip1(String id) {
        this.id = id;
    }
}
