package unnamed;

import java.util.NoSuchElementException;

/** Thrown when a range is asked of an empty range stack. */
public final class DefaultProvider extends NoSuchElementException {
    public DefaultProvider() {
        super("no range");
    }
}
