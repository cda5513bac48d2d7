package unnamed;

import java.io.OutputStream;

/** A StreamWriter whose nested messages are written as groups (DispatchHolder.writeMessage). */
public final class CodedWriter extends StreamWriter {
    public CodedWriter(OutputStream out) {
        super(out);
    }
}
