/*
 * Holds one bw5 built at class load from ot5, kr5 and pt5.t.
 */
package unnamed;

public abstract class TypeRegistry {
    public static final bw5 REGISTRY;

    static {
        REGISTRY = new bw5(ot5.class,
                kr5.class, pt5.t);
    }
}
