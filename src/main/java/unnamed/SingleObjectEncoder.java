package unnamed;

import java.io.IOException;

/** Writes one object to an encoding writer. */
public interface SingleObjectEncoder {
    void a(Object object, EncoderOutput writer) throws IOException;
}
