package unnamed;

/** A value that other threads post to; TaskRunnable kind 16 applies the posted value on the main thread. */
public final class ObservableValue {
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
    public Object value;

    public void setValue(Object value) {
        this.value = value;
    }
}
