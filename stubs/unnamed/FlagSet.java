// List helper of the billing stand-in (the billing library is not served).
package unnamed;

public final class FlagSet {
    public static ObjectList listOf(Object... items) {
        ObjectList list = new ObjectList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
