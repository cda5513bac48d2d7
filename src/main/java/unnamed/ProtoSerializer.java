/*
 * Serializes ConfigMessage3 values through a shared singleton. It writes a message to a sink and
 * parses one back from a file stream, using the message type's default instance as the fallback
 * value.
 */
package unnamed;

import java.io.FileInputStream;

public final class ProtoSerializer implements FileSerializer {

    public static final ProtoSerializer INSTANCE = new ProtoSerializer();

    public static final ConfigMessage3 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = ConfigMessage3.getDefaultInstance();
    }

    @Override
    public final Object getDefaultValue() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(Object value, OutputSink sink) {
        ((ConfigMessage3) value).writeTo(sink);
    }

    @Override
    public final Object readFrom(FileInputStream source) {
        // Any parse failure, such as a corrupt or truncated file, yields the default instance
        // instead of an error.
        try {
            return ConfigMessage3.parseFrom(source);
        } catch (Exception ex) {
            return DEFAULT_INSTANCE;
        }
    }
}
