/*
 * Plain mutable record of a name, count, timestamp and metadata map.
 */
package unnamed;

import java.util.HashMap;

public final class EntryData {

  public String name;

  public int count;

  public long timestamp;

  public HashMap metadata;
}
