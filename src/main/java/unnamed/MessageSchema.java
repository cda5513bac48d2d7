package unnamed;

import java.io.IOException;

/** Writes the fields of a message through a writer (DispatchHolder.writeMessage). */
public interface MessageSchema {
    void writeTo(MessageBase message, DispatchHolder writer) throws IOException;
}
