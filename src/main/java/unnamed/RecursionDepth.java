/*
 * Nesting-depth counter whose close() steps back out one level. The public depth field is raised
 * by callers on entry.
 */
package unnamed;

import java.io.Closeable;

public final class RecursionDepth implements Closeable {
  public static final RecursionDepthFactory FACTORY = new RecursionDepthFactory(1);
  public int depth;

  @Override
  public final void close() {
    // Closing at depth zero or below means more closes than entries, which is reported as an
    // AssertionError.
    if (depth <= 0) {
      throw new AssertionError("Mismatched calls to RecursionDepth (possible error in core library)");
    }
    depth--;
  }
}
