package unnamed;

/** The description of a structure on a decoding path: its kind and the names of its elements. */
public interface PathNode2 {
    Object getKind();

    String getElementName(int index);
}
