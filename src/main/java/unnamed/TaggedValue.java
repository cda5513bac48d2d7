/*
 * Immutable holder that pairs a value with its ValueType and a string key, all set once in the
 * constructor.
 */
package unnamed;

public final class TaggedValue {
   public final Object value;
   public final String key;
   public final ValueType type;

   public TaggedValue(Object value, ValueType type, String key) {
      this.value = value;
      this.type = type;
      this.key = key;
   }
}
