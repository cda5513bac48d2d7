/*
 * Wraps an iterator and converts each element on the way out through a subclass hook: kind 0 uses
 * mapForward, and any other kind uses mapBackward. hasNext and remove pass straight to the wrapped
 * iterator for every kind, so remove deletes the element the source returned last.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final int kind;
    public final Iterator source;
    @Override // java.util.Iterator
    public final boolean hasNext()
    {
        switch (this.kind) {
            default: {
                return this.source.hasNext();
            }
            case 0: 
        }
        return this.source.hasNext();
    }
    @Override
    public final Object next()
    {
        switch (this.kind) {
            default: {
                return mapBackward(this.source.next());
            }
            case 0: 
        }
        return mapForward(this.source.next());
    }
    @Override
    public final void remove()
    {
        switch (this.kind) {
            default: {
                this.source.remove();
                return;
            }
            case 0: 
        }
        this.source.remove();
    }
    public abstract Object mapForward(Object element);
    public abstract Object mapBackward(Object element);
    public TransformingIterator(Iterator iterator, int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                // getClass on a null iterator throws NullPointerException, so construction fails
                // at once rather than on first use.
                iterator.getClass();
                this.source = iterator;
                return;
            }
            case 0: 
        }
        iterator.getClass();
        this.source = iterator;
    }
}
