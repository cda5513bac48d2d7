/*
 * Iterates over one iterator and then another. The two-argument form returns elements unchanged,
 * while the form with a KeySource wraps first's Integers and second's Strings as TextItem and
 * calls Guard.noSuchElement once both run out.
 */
package unnamed;

import java.util.Iterator;

public final class MergedIterator implements Iterator {
   /**
    * 1 for plain concatenation, 0 for TextItem wrapping, fixed by the constructor used.
    */
   public final int mode;
   public final Iterator first;
   public final Iterator second;

   public MergedIterator(Iterator first, Iterator second) {
       mode = 1;
       this.first = first;
       this.second = second;
   }

    public MergedIterator(KeySource source, Iterator first, Iterator second) {
        mode = 0;
        this.first = first;
        this.second = second;
    }

   @Override
   public boolean hasNext() {
      switch (mode) {
          case 0:
              return this.first.hasNext() ? true : this.second.hasNext();
          default:
              return this.first.hasNext() || this.second.hasNext();
      }
   }

   @Override
   public Object next() {
      switch (mode) {
          case 0:
              TextItem item;
              if (first.hasNext()) {
                  item = new TextItem(((Integer) first.next()).toString());
              } else if (second.hasNext()) {
                  item = new TextItem((String) second.next());
              } else {
                  Guard.noSuchElement();
                  item = null;
              }
              return item;
          default:
              // Once both are exhausted, second.next() decides what happens.
              return first.hasNext() ? first.next() : second.next();
      }
   }
}
