/*
 * Immutable pair of a primary key and its metadata; a null key throws at construction, while
 * metadata may be null.
 */
package unnamed;

import java.util.Objects;

public final class KeyHandle3 {
  public final PrimaryKey primaryKey;
  public final KeyMetadata metadata;

  public KeyHandle3(PrimaryKey primaryKey, KeyMetadata metadata) {
    this.primaryKey = Objects.requireNonNull(primaryKey);
    this.metadata = metadata;
  }
}
