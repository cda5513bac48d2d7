package unnamed;

/** Holds the value that a finished task hands to its success callback. */
public final class ResultHolder {
    public Object value;
    /** The result a call completes (DispatchRunnable kind 22). */
    public Object result;
    /** The state a future's outcome is recorded in (TypedDelegate.onSuccess/onFailure: 1 or -1). */
    public Object state;

    public ResultHolder(Object value) {
        this.value = value;
    }

    /** The value of a finished task (AudioChannelConfig kind 5). */
    public Object getValue() {
        return value;
    }

    public boolean isSuccessful() {
        return !(result instanceof Throwable);
    }

    public Throwable getError() {
        return result instanceof Throwable ? (Throwable) result : null;
    }

    /** Drops the held value once it was handed on. */
    public void finish() {
        value = null;
    }
}
