package unnamed;

/** Kinds of structures on a decoding path. */
public final class NodeKinds {
    public static final Object LIST = "LIST";
    public static final Object MAP = "MAP";
    public static final Object CLASS = "CLASS";
}
