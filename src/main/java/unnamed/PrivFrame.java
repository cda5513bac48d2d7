/*
 * Frame labeled "PRIV" that holds an owner string and a byte payload. Equality and the hash both
 * compare payload contents, so equal frames hash alike. toString shows only the label and owner.
 */
package unnamed;

import java.util.Arrays;

/**
 * PRIV frame.
 */
public final class PrivFrame extends LabeledItem2 {

  public final String owner;
  public final byte[] privateData;

  public PrivFrame(String owner, byte[] privateData) {
    super("PRIV");
    this.owner = owner;
    this.privateData = privateData;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PrivFrame other = (PrivFrame) obj;
    return owner.equals(other.owner)
        && Arrays.equals(privateData, other.privateData);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + owner.hashCode();
    result = 31 * result + Arrays.hashCode(privateData);
    return result;
  }

  @Override
  public String toString() {
    String id = this.label;
    String owner = this.owner;
    // The capacity covers label, the 8 characters of ": owner=" and the owner. For "PRIV" and
    // owner "abc" that is 4+8+3=15.
    return DspOptionNames.appendThree(id, ": owner=", owner, new StringBuilder(id.length() + 8 + owner.length()));
  }

}
