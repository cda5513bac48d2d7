package unnamed;

import java.util.Collection;

/** Sizes of iterables for presizing lists. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** The size of a collection, otherwise the default. */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
