/*
 * Lite protobuf message holding one map of configuration entries. A static default instance,
 * registered when the class loads, serves parsing, building and parser creation through
 * dynamicOperation. Reads go through unmodifiable views, while writes must go through
 * internalGetMutableEntries.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.Map;

public final class ConfigMessage3 extends Delegate {
    private static final ConfigMessage3 defaultInstance = new ConfigMessage3();
    private static volatile MessageParser parser;
    private LiteMap entries_ = LiteMap.EMPTY;

    static {
        Delegate.registerDefault(ConfigMessage3.class, defaultInstance);
    }

    public static ConfigMessage3 parseFrom(FileInputStream stream) {
        ConfigMessage3 instance = ConfigMessage3.defaultInstance;
        StreamInput input = new StreamInput(stream);
        ExtensionLookup shared = ExtensionLookup.shared;
        int marker = ProtobufInit.marker;
        Delegate message = Delegate.parseFromInput(instance, input, ExtensionLookup.EMPTY);
        Delegate.ensureInitialized(message);
        return (ConfigMessage3) message;
    }

    public static ConfigMessage3 getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The view wraps the current map object, so after internalGetMutableEntries replaces entries_,
     * an earlier view keeps showing the old map.
     */
    public final Map getEntries() {
        return Collections.unmodifiableMap(this.entries_);
    }

    public final int getEntryCount() {
        return this.entries_.size();
    }

    @Override
    public final Object dynamicOperation(int operation, Delegate arg) {
        // Index mapping: 0 returns byte 1, 2 the message info built with the entry default, 3 a
        // new empty message, 4 a builder, 5 the default instance and 6 the shared parser; any
        // other index throws NullPointerException through throw null.
        int flag = ProtoUtil.methodIndex(operation);
        if (flag != 0) {
            if (flag == 2) {
                return new MessageInfoFactoryLite(defaultInstance, "", new Object[]{"", ConfigEntryHolder.defaultEntry});
            }
            if (flag == 3) {
                return new ConfigMessage3();
            }
            if (flag != 4) {
                if (flag != 5) {
                    if (flag != 6) {
                        throw null;
                    }
                    MessageParser result = parser;
                    if (result == null) {
                        // Double-checked locking on the volatile field creates at most one parser
                        // even when threads race.
                        synchronized (ConfigMessage3.class) {
                            result = parser;
                            if (result == null) {
                                result = new LazyParser2(defaultInstance);
                                parser = result;
                            }
                        }
                    }
                    return result;
                }
                return defaultInstance;
            }
            return new ConfigMessage3Builder(defaultInstance);
        }
        return (byte) 1;
    }

    public final LiteMap internalGetMutableEntries() {
        // Copy-on-write: the shared empty map is never modified; the first call swaps in a mutable
        // copy, and later calls return that same map.
        if (!this.entries_.mutable) {
            this.entries_ = this.entries_.copyMutable();
        }
        return this.entries_;
    }
}
