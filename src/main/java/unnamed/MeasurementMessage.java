/*
 * Protobuf-lite message with five optional scalar fields and a repeated list of nested messages of
 * the same type. A bit mask in zzb records which scalars have been set. t() answers the runtime's
 * requests for the schema, new instances, builders, the default instance and the parser. The list
 * is copy-on-write: it stays the shared immutable empty list until the first add.
 */
package unnamed;

import java.util.ArrayList;

public final class MeasurementMessage extends GeneratedMessageLite {
    /**
     * Created lazily in t(). volatile makes the parser built there visible to other threads.
     */
    private static volatile Parser PARSER;
    /**
     * Registered in the static block so the runtime can find it by class. It also creates builders
     * and supplies the default that clearDescription restores.
     */
    private static final MeasurementMessage DEFAULT_INSTANCE = new MeasurementMessage();
    // The message schema resolves the following fields by their names.
    private int zzb;
    private long zzg;
    private float zzh;
    private double zzi;
    private String zze = "";
    private String zzf = "";
    /**
     * Starts as the shared immutable empty list; the add methods copy it into a mutable list
     * before their first write.
     */
    private ProtobufList zzj = ProtobufListDefaults.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(MeasurementMessage.class, DEFAULT_INSTANCE);
    }

    public static MeasurementMessageBuilder newBuilder() {
        return (MeasurementMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final float getRatio() {
        return this.zzh;
    }

    public final double getValue() {
        return this.zzi;
    }

    public final ProtobufList getItemsList() {
        return this.zzj;
    }

    public final int getItemsCount() {
        return this.zzj.size();
    }

    /**
     * Switches on i - 1, so i = 1 returns the byte 1 and i = 7 returns the parser. i = 2 and any
     * unknown code reach throw null, which raises NullPointerException.
     */
    @Override
    public final Object t(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", MeasurementMessage.class});
            case 3:
                return new MeasurementMessage();
            case 4:
                return new MeasurementMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the second read inside the lock stops two threads from
                // each creating a parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (MeasurementMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getLabel() {
        return this.zze;
    }

    public final String getDescription() {
        return this.zzf;
    }

    public final long getTimestamp() {
        return this.zzg;
    }

    /**
     * Presence bits in zzb are 1 for label, 2 for description, 4 for timestamp, 8 for ratio and 16
     * for value.
     */
    public final boolean hasLabel() {
        return (this.zzb & 1) != 0;
    }

    public final boolean hasDescription() {
        return (this.zzb & 2) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.zzb & 4) != 0;
    }

    public final boolean hasRatio() {
        return (this.zzb & 8) != 0;
    }

    public final boolean hasValue() {
        return (this.zzb & 16) != 0;
    }

    public final void setLabel(String value) {
        // getClass() rejects null before the presence bit is set, so a failed call leaves the
        // message unchanged.
        value.getClass();
        this.zzb |= 1;
        this.zze = value;
    }

    public final void setDescription(String value) {
        value.getClass();
        this.zzb |= 2;
        this.zzf = value;
    }

    public final void clearDescription() {
        // -3 is the complement of 2, so only the description bit is cleared and hasDescription
        // turns false.
        this.zzb &= -3;
        this.zzf = DEFAULT_INSTANCE.zzf;
    }

    public final void setTimestamp(long value) {
        this.zzb |= 4;
        this.zzg = value;
    }

    public final void clearTimestamp() {
        // -5 is the complement of 4, so every bit except the timestamp's is kept.
        this.zzb &= -5;
        this.zzg = 0L;
    }

    public final void setValue(double value) {
        this.zzb |= 16;
        this.zzi = value;
    }

    public final void clearValue() {
        // -17 is the complement of 16, so only the value bit is cleared.
        this.zzb &= -17;
        this.zzi = 0.0d;
    }

    public final void addItems(MeasurementMessage value) {
        ProtobufList list = this.zzj;
        // A list that is not mutable, such as the shared empty one, is copied first so the shared
        // list is not written into.
        if (!((AbstractProtobufList) list).isMutable) {
            this.zzj = ListCopies.mutableCopy(list);
        }
        this.zzj.add(value);
    }

    public final void addAllItems(ArrayList arrayList) {
        ProtobufList list = this.zzj;
        if (!((AbstractProtobufList) list).isMutable) {
            this.zzj = ListCopies.mutableCopy(list);
        }
        MessageLists.addAll(arrayList, this.zzj);
    }

    public final void clearItems() {
        // Resets to the shared empty list rather than clearing in place, so the next add copies
        // again.
        this.zzj = ProtobufListDefaults.EMPTY;
    }
}
