package unnamed;

/** An object encoder kept in an encoder registry. */
public interface yl1 extends th0 {
}
