package unnamed;

import java.io.IOException;

/** Writes one object to an encoding writer. */
public interface th0 {
    void a(Object object, qt1 writer) throws IOException;
}
