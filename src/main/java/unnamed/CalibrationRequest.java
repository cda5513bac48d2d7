/*
 * Message with six fields: start and end times in milliseconds, name, label, gain and ratio. Each
 * field has a presence bit in bitField0. Setters set the bit, and the clear methods drop the bit
 * and restore the default value. t(int) is the base class's dispatch entry point, returning an
 * init flag, schema info, new instances, builders, the shared default or the lazily created
 * parser.
 */
package unnamed;

public final class CalibrationRequest extends m33 {
    /**
     * Created on first request inside t. The volatile field lets the unlocked first read see a
     * fully built parser.
     */
    private static volatile g53 PARSER;
    private long startTimeMs_;
    private String name_;
    private String label_;
    private long endTimeMs_;
    private double ratio_;
    /**
     * Presence bits: 0x01 startTimeMs, 0x02 name, 0x04 label, 0x08 endTimeMs, 0x10 gain, 0x20
     * ratio.
     */
    private int bitField0;
    private float gain_;
    /**
     * Shared default instance; clearLabel copies its label and t returns it for dispatch value 6.
     */
    private static final CalibrationRequest DEFAULT_INSTANCE = new CalibrationRequest();

    static {
        m33.p(
                CalibrationRequest.class, DEFAULT_INSTANCE
        );
    }
    public CalibrationRequest() {
        // Strings start as empty strings, not null, so the getters return "" when a field was
        // never set.
        this.name_ = "";
        this.label_ = "";
    }
    public static CalibrationRequestBuilder newBuilder() {
        return (CalibrationRequestBuilder) DEFAULT_INSTANCE.k();
    }
    public final long getEndTimeMs() {
        return this.endTimeMs_;
    }
    public final boolean hasGain() {
        return (this.bitField0 & 0x00000010) != 0;
    }
    public final float getGain() {
        return this.gain_;
    }
    public final boolean hasRatio() {
        return (this.bitField0 & 0x00000020) != 0;
    }
    public final double getRatio() {
        return this.ratio_;
    }
    public final void setStartTimeMs(long j) {
        this.bitField0 |= 0x00000001;
        this.startTimeMs_ = j;
    }
    public final void setName(String str) {
        // getClass() throws NullPointerException for a null argument, so a null name is rejected
        // before the presence bit is set.
        str.getClass();
        this.bitField0 |= 0x00000002;
        this.name_ = str;
    }
    public final void setLabel(String str) {
        str.getClass();
        this.bitField0 |= 0x00000004;
        this.label_ = str;
    }
    public final void clearLabel() {
        // -5 is ~0x04, so only the label bit is cleared.
        this.bitField0 &= -5;
        this.label_ = DEFAULT_INSTANCE.label_;
    }
    public final void setEndTimeMs(long j) {
        this.bitField0 |= 0x00000008;
        this.endTimeMs_ = j;
    }
    public final void clearEndTimeMs() {
        // -9 is ~0x08, which clears only the endTimeMs bit.
        this.bitField0 &= -9;
        this.endTimeMs_ = 0L;
    }
    public final void setRatio(double d) {
        this.bitField0 |= 0x00000020;
        this.ratio_ = d;
    }
    public final void clearRatio() {
        // -33 is ~0x20, which clears only the ratio bit.
        this.bitField0 &= -33;
        this.ratio_ = 0.0d;
    }

    @Override
    public final Object t(int i) {
        // Dispatch on i - 1: i = 1 returns the byte 1, 3 the schema info, 4 a new instance, 5 a
        // builder, 6 the default and 7 the parser. Any other value reaches throw null, which
        // raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new m53(DEFAULT_INSTANCE,

                        "",

                        new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new CalibrationRequest();
            case 4:
                return new CalibrationRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                g53 parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: the field is read again under the class lock, so two
                    // racing threads build only one parser.
                    synchronized (CalibrationRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new i33(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final boolean hasStartTimeMs() {
        return (this.bitField0 & 0x00000001) != 0;
    }

    public final long getStartTimeMs() {
        return this.startTimeMs_;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 0x00000004) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean hasEndTimeMs() {
        return (this.bitField0 & 0x00000008) != 0;
    }
}
