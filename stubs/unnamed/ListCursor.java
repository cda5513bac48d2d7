// Position in an empty list of the billing stand-in (the billing library is not served).
package unnamed;

public final class ListCursor {
    public int index;
}
