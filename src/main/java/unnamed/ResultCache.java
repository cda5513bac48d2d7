/*
 * Provides one static ConcurrentHashMap shared by all code in the process.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ResultCache
{
  public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
