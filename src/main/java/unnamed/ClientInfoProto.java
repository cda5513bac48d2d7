/*
 * Protobuf-lite style message holding a flags word and a ClientInfo submessage. Its single default
 * instance is created and registered with the base class at class load, and dynamicMethod answers
 * the base class's numbered requests.
 */
package unnamed;

public final class ClientInfoProto extends GeneratedMessageBase {
    private static final ClientInfoProto defaultInstance;
    private int flags_;
    private ClientInfo clientInfo_;

    static {
        defaultInstance = new ClientInfoProto();
        registerDefaultInstance(ClientInfoProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int operation) {
        // The operation is shifted down by one. Operation 1 returns 1, 3 returns schema info built
        // from the default instance, 4 a new empty message, 5 a builder and 6 the default
        // instance. Operation 2 and all other values reach "throw null", which raises a
        // NullPointerException.
        switch (operation - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] objects = { "", "" };
                return new RawSchemaInfo(ClientInfoProto.defaultInstance, "", objects);
            }
            case 3: {
                return new ClientInfoProto();
            }
            case 4: {
                return new NanoFactory(ClientInfoProto.defaultInstance);
            }
            case 5: {
                return ClientInfoProto.defaultInstance;
            }
            default: {
                throw null;
            }
        }
    }
}
