package unnamed;

/** A sequence of bytes read by index. */
public interface ScrollCallback {
    int size();

    byte byteAt(int index);
}
