package unnamed;

/** Holds the candidate beats (BoostTriggers) that the automix last read from its MP version. */
public final class BeatHolder {
    public final int kind;
    public Object list;

    public BeatHolder(int kind, byte marker) {
        this.kind = kind;
    }
}
