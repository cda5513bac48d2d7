package unnamed;

import java.util.concurrent.Future;

/** A future whose value is read unchecked. */
public interface FutureValue extends Future {
}
