// Part of the data transport stand-in (Google's data transport runtime is not served): the event
// store could not be entered for a transaction.
package unnamed;

public final class NetworkFailure extends RuntimeException {
    public NetworkFailure(Throwable cause) {
        super(cause);
    }
}
