/*
 * A generated-style message with one boolean field and a bit field, whose default instance is
 * registered in the static block. `dispatch` handles codes 1 and 3 to 6 the same way as the
 * sibling message classes.
 */
package unnamed;

public final class ProtoFlag extends GeneratedMessageBase {

    private int bitField;
    private boolean enabled;

    private static final ProtoFlag DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoFlag();
        GeneratedMessageBase.registerDefaultInstance(ProtoFlag.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dispatch(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] fields =
                        new Object[]{
                                "",
                                "",
                        };
                ProtoFlag defaultInstance = DEFAULT_INSTANCE;
                return new NanoInfoFactory(defaultInstance,
                        "",
                        fields);
            case 4:
                return new ProtoFlag();
            case 5:
                return new NanoFactory(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Codes outside 1 and 3 to 6 throw a `NullPointerException`; code 7 is among them,
                // since this class has no parser case.
                throw null;
        }
    }

}
