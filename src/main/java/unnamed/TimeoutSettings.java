/*
 * Holds timeout flags and a timeout in milliseconds, with one shared default instance registered
 * with Delegate when the class loads. The base class drives it through dispatch, which by
 * operation code returns a marker byte, message metadata, a new instance, a FieldFactory, the
 * default instance or a lazily built parser.
 */
package unnamed;

public final class TimeoutSettings extends Delegate {
    private int bitField;
    private boolean active;
    private boolean strict;
    private boolean enabled;
    private boolean verbose;
    /**
     * Each new instance, the default included, starts at 5000 ms.
     */
    private int timeoutMs = 5000;

    public static TimeoutSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getTimeoutMs() {
        return this.timeoutMs;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final Object dispatch(int op, Delegate arg) {
        // Operation codes are first mapped through Util.ordinal; ordinal 1 and any other unlisted
        // value reach throw null, which raises a NullPointerException.
        switch (Util.ordinal(op)) {
            case 0:
                return (byte) 1;
            case 2:
            Object[] info = new Object[]{"", "", "", "", "", ""};
            String encodedInfo = "";
            return new MessageInfoFactoryLite(DEFAULT_INSTANCE, encodedInfo, info);
            case 3:
            return new TimeoutSettings();
            case 4:
            return new FieldFactory(DEFAULT_INSTANCE);
            case 5:
            return DEFAULT_INSTANCE;
            case 6:
            // Double-checked locking: the volatile field lets threads see a fully built parser,
            // and the lock ensures only one is created.
            MessageParser parser = TimeoutSettings.parser;
            if (parser == null) {
                synchronized (TimeoutSettings.class) {
                    parser = TimeoutSettings.parser;
                    if (parser == null) {
                        parser = new LazyParser2(DEFAULT_INSTANCE);
                        TimeoutSettings.parser = parser;
                    }
                }
            }
            return parser;
        }
        throw null;
    }

    public final boolean isActive() {
        return this.active;
    }

    static {
        // DEFAULT_INSTANCE is declared below but assigned here; Java allows this assignment before
        // the declaration, so the instance exists before any getDefaultInstance call.
        TimeoutSettings settings = new TimeoutSettings();
        DEFAULT_INSTANCE = settings;
        Delegate.registerDefaultInstance(TimeoutSettings.class, settings);
    }

    private static volatile MessageParser parser;

    private static final TimeoutSettings DEFAULT_INSTANCE;
}
