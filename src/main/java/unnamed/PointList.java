/*
 * Protobuf-lite style message holding an int version and a list of PointMessage entries. A single
 * default instance, created and registered at class load, backs parsing, builder creation and
 * dynamicMethod. dynamicMethod maps the operation's ordinal to a result: 0 gives the byte 1, 2 the
 * message info, 3 a new instance, 4 a builder, 5 the default instance and 6 the shared parser.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.List;

public final class PointList extends Delegate {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built parser.
     */
    private static volatile MessageParser parser;
    private static final PointList defaultInstance;
    private int version_;
    private ProtoList points_;

    public PointList() {
        // Starts with the shared empty list; addPoints copies it before the first add.
        this.points_ = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i, Delegate messageLite) {
        int y = ProtoUtil.ordinalOf(i);
        if (y == 0) {
            return (byte) 1;
        }
        if (y != 2) {
            if (y != 3) {
                if (y != 4) {
                    if (y != 5) {
                        if (y == 6) {
                            // Lazily creates the shared parser (double-checked locking).
                            MessageParser messageParser = parser;
                            if (messageParser == null) {
                                synchronized (PointList.class) {
                                    MessageParser messageParser2 = parser;
                                    if (messageParser2 == null) {
                                        messageParser2 = new LazyParser2(defaultInstance);
                                        parser = messageParser2;
                                    }
                                    messageParser = messageParser2;
                                }
                            }
                            return messageParser;
                        }
                        throw null;
                    }
                    return defaultInstance;
                }
                return new PointListBuilder(defaultInstance);
            }
            return new PointList();
        }
        Object[] objArr = {"", "", PointMessage.class};
        return new MessageInfoFactoryLite(defaultInstance, "", objArr);
    }

    public static PointList parseFrom(byte[] bArr, ExtensionLookup registry) throws InvalidMessageException {
        // The whole array is parsed, and the result goes through checkMessageInitialized before
        // the cast.
        Delegate message = Delegate.parseFromBytes(defaultInstance, bArr, bArr.length, registry);
        Delegate.checkMessageInitialized(message);
        return (PointList) message;
    }

    public static PointList parseFrom(ByteArrayInputStream stream, ExtensionLookup registry) {
        // The stream is wrapped in StreamCodedInput and checked the same way as the byte array
        // overload.
        Delegate message = Delegate.parseFromStream(defaultInstance, new StreamCodedInput(stream), registry);
        Delegate.checkMessageInitialized(message);
        return (PointList) message;
    }

    public static PointListBuilder newBuilder() {
        return (PointListBuilder) defaultInstance.createBuilder();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public final List getPointsList() {
        return this.points_;
    }

    public final int getPointsCount() {
        return this.points_.size();
    }

    public final PointMessage getPoints(int i) {
        return (PointMessage) this.points_.get(i);
    }

    public final void setVersion(int version) {
        this.version_ = version;
    }

    public final void addPoints(PointMessage point) {
        ProtoList points = this.points_;
        // An immutable list is replaced by a mutable copy before adding.
        if (!((AbstractProtoList) points).isMutable) {
            int size = points.size();
            // The capacity doubles the current size: three points give a copy with room for 6.
            this.points_ = points.mutableCopyWithCapacity(size + size);
        }
        this.points_.add(point);
    }

    public final int getVersion() {
        return this.version_;
    }


    static {
        // Runs before any static method, so defaultInstance is set before parseFrom, newBuilder or
        // the parser use it.
        PointList defaultInstance2 = new PointList();
        defaultInstance = defaultInstance2;
        Delegate.registerDefaultInstance(PointList.class, defaultInstance2);
    }
}
