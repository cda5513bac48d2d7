package unnamed;

/**
 * Describes a serializable type: its serial name (a) and the name of each element by index (g).
 */
public interface SerialTypeDescriptor {
    String a();

    String g(int index);
}
