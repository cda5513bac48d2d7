package unnamed;

import java.io.OutputStream;
import java.util.Map;

/** Where encoders write to: the stream and the encoders of the object and value types. */
public final class EncoderOutput {
    public final OutputStream out;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final RegisteredEncoder fallbackEncoder;

    public EncoderOutput(OutputStream out, Map objectEncoders, Map valueEncoders, RegisteredEncoder fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
