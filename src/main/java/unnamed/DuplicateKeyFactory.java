/*
 * Keeps a key and the two values that collided under it, and builds an IllegalArgumentException
 * naming both entries, e.g. key a with values 1 and 2 gives "Multiple entries with same key: a=1
 * and a=2".
 */
package unnamed;

public final class DuplicateKeyFactory {
  public final Object key;
  
  public final Object firstValue;
  
  public final Object secondValue;
  
  public DuplicateKeyFactory(Object key, Object firstValue, Object secondValue) {
    this.key = key;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }
  
  public final IllegalArgumentException createDuplicateKeyException() {
    Object key = this.key;
    String keyString = String.valueOf(key);
    String firstValueString = String.valueOf(firstValue);
    String secondKeyString = String.valueOf(key);
    String secondValueString = String.valueOf(secondValue);
    // Presizes the builder to the exact message length: 33 is the leading text plus the first "=",
    // 5 is " and ", and the added 1 is the second "=".
    int capacity = CapacityUtil.sum(keyString.length(), 33, firstValueString.length(), 5, secondKeyString.length()) + 1 + secondValueString.length();
    StringBuilder sb = new StringBuilder(capacity);
    ProtoUtil.appendAll(sb, "Multiple entries with same key: ", keyString, "=", firstValueString);
    String finalMessage = Utils.appendAllToString(sb, " and ", secondKeyString, "=", secondValueString);
    return new IllegalArgumentException(finalMessage);
  }
}
