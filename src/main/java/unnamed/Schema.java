package unnamed;

import java.io.IOException;

/** How one message type is measured and written field by field (DispatchHolder.writeGroup). */
public interface Schema {
    int getSerializedSize(Object message);

    void writeTo(Object message, DispatchHolder writer) throws IOException;
}
