package unnamed;

/** Something that holds a session and releases it. */
public interface i6 {
}
