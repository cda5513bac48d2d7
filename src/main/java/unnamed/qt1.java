package unnamed;

import java.io.OutputStream;
import java.util.Map;

/** Where encoders write to: the stream and the encoders of the object and value types. */
public final class qt1 {
    public final OutputStream out;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final yl1 fallbackEncoder;

    public qt1(OutputStream out, Map objectEncoders, Map valueEncoders, yl1 fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
