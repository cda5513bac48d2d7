package unnamed;

/** A text message with its kind, queued on a TaskQueue. */
public final class NativeText {
    public final String text;
    public final int kind;

    public NativeText(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }
}
