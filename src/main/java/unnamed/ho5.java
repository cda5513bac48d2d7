package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.logging.Level;

/**
 * Collects {@link Closeable} resources and closes them all together when it is closed.
 */
public final class ho5 implements Closeable {

  /**
   * Entries are closed from the front with removeFirst, so the close order depends on which end
   * they were added to.
   */
  public final ArrayDeque closeables = new ArrayDeque<>(4);

  public Throwable thrown;

  /**
   * Closes all registered {@code Closeable} instances. If no exception was recorded before, the
   * first exception thrown while closing is rethrown; later ones are attached to it as suppressed.
   */
  @Override
  public final void close() {
    // If thrown was already set, it is the primary failure. Close failures are attached to it and
    // nothing is rethrown at the end.
    Throwable primary = thrown;

    while (!closeables.isEmpty()) {
      Closeable closeable = (Closeable) closeables.removeFirst();
      try {
        closeable.close();
      } catch (Throwable e) {
        if (primary == null) {
          primary = e;
        } else if (primary != e) {
          // Attach the later failure to the first one; log it if that is not possible.
          try {
            primary.addSuppressed(e);
          } catch (Throwable suppressFailure) {
            go5.a.logp(Level.WARNING, "com.google.common.io.Closer", "<init>",
                "Suppressing exception thrown when closing " + closeable, e);
          }
        }
      }
    }

    // Rethrows only when no failure was recorded before close.
    if (thrown == null && primary != null) {
      Object throwablesInit = il5.a;
      if (IOException.class.isInstance(primary)) {
        // An IOException escapes unchanged even though close declares no checked exceptions.
        throw sneakyThrow(IOException.class.cast(primary));
      }
      if (primary instanceof RuntimeException) {
        throw (RuntimeException) primary;
      }
      if (!(primary instanceof Error)) {
        // Any other checked exception is wrapped in AssertionError.
        throw new AssertionError(primary);
      }
      throw (Error) primary;
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
