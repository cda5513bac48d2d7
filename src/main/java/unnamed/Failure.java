/*
 * Wraps a non-null Throwable as a failure value. The constructor throws NullPointerException on
 * null, and FAILURE is a prebuilt shared instance.
 */
package unnamed;

public final class Failure {
    public static final Failure FAILURE = new Failure(new StatusException("Failure occurred while trying to finish a future.", 0));
    public final Throwable cause;

    public Failure(Throwable th) {
        if (th == null) {
            throw new NullPointerException();
        }
        this.cause = th;
    }
}
