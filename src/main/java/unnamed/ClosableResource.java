/*
 * Abstract Dispatcher that is also Closeable, so subclasses work in try-with-resources.
 */
package unnamed;

import java.io.Closeable;

public abstract class ClosableResource extends Dispatcher implements Closeable, AutoCloseable {
   static {
      Dispatcher.Companion.getClass();
   }
}
