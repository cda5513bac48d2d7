/*
 * Collects objects into an inherited array and turns them into an immutable list. add forwards to
 * appendValue, which rejects null. build picks an empty, single-element or array-backed result
 * from the element count.
 */
package unnamed;

import java.util.Objects;

public class AppendableList extends CollectionBuilder {
  public AppendableList(int capacity) {
    super(capacity);
  }

  @Override
  public CollectionBuilder add(Object tracker) {
    return appendValue(tracker);
  }

  public AppendableList appendValue(Object elem) {
    // getClass throws NullPointerException on a null element, so a null never reaches append.
    elem.getClass();
    append(elem);
    return this;
  }

  public ExcludedSet build() {
    switch (count) {
      case 0: {
        int flags = ExcludedSet.baseFlags;
        return ArrayBackedList.EMPTY;
      }
      case 1: {
        Object singleton = contents[0];
        Objects.requireNonNull(singleton);
        int flags = ExcludedSet.baseFlags;
        return new SingletonImmutableList(singleton);
      }
      default:
        ExcludedSet result = ExcludedSet.fromArray(contents, count);
        // The result now shares the builder's array
        count = result.size();
        arrayShared = true;
        return result;
    }
  }
}
