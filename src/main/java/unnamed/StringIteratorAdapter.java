/*
 * Wraps an iterator and returns each element as a new zf3; next casts each element to String, so
 * any other element type throws ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class StringIteratorAdapter implements Iterator {
    public final Iterator delegate;

    public StringIteratorAdapter(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new zf3((String) this.delegate.next());
    }
}
