/*
 * A message class whose single default instance is created and registered with RequestConfig when
 * the class loads. dispatch answers by method code.
 */
package unnamed;

public final class StringMessage2 extends RequestConfig {
    private static final StringMessage2 DEFAULT_INSTANCE;

    private int zzd;

    private String zze = "";

    static {
        StringMessage2 defaultInstance = new StringMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        RequestConfig.registerDefault(StringMessage2.class, defaultInstance);
    }


    @Override
    public final Object dispatch(int method) {
        // Codes are shifted down by one. 1 gives byte 1, 3 gives schema info, 4 a new empty
        // instance, 5 a builder over the default, and 6 the default itself. 2 and any other code
        // reach throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new StringMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 1:
            default:
        }
        throw null;
    }

}
