/*
 * Message type holding pages, flag, timestamp and count. Its dispatch maps the kind code from
 * methodToInvoke to a result: 0 gives the byte 1, 2 a layout description that names the pages and
 * flag field descriptors, 3 a new instance, 4 a builder, 5 the shared default and 6 the parser.
 * Loading the class registers the default instance with Delegate.
 */
package unnamed;

public final class RequestProto extends Delegate {
    private static final RequestProto defaultInstance = new RequestProto();
    private int pages;
    private int bitField0;
    private boolean flag;
    private long timestamp;
    private int count;

    @Override
    public final Object dispatch(int methodToInvoke, Delegate handler) {
        int kind = ProtoUtil.methodKind(methodToInvoke);
        if (kind != 0) {
            if (kind == 2) {
                return new MessageInfoFactoryLite(defaultInstance, "", new Object[]{"", "", RequestFields.pagesField, "", RequestFields.flagField, "", ""});
            }
            if (kind == 3) {
                return new RequestProto();
            }
            if (kind == 4) {
                return new MessageBuilder2(defaultInstance);
            }
            if (kind == 5) {
                return defaultInstance;
            }
            if (kind != 6) {
                throw null;
            }
            // Double-checked creation on the volatile parser field builds one parser even when
            // several threads request it at once.
            MessageParser result = parser;
            if (result == null) {
                synchronized (RequestProto.class) {
                    result = parser;
                    if (result == null) {
                        result = new LazyParser2(defaultInstance);
                        parser = result;
                    }
                }
            }
            return result;
        }
        return (byte) 1;
    }

    private static volatile MessageParser parser;

    static {
        Delegate.registerDefaultInstance(RequestProto.class, defaultInstance);
    }
}
