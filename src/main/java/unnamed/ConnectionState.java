package unnamed;

/** The state of a service connection that is being set up; lock orders the calls that finish it (ValueHolder.onConnectionFailed). */
public final class ConnectionState {
    public final Object lock = new Object();
}
