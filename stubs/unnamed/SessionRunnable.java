// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): ends a measurement session; there is none to end.
package unnamed;

public final class SessionRunnable implements Runnable {
    public final HostSession session;
    public final int kind;
    public final SessionCallback callback;

    public SessionRunnable(HostSession session, int kind, SessionCallback callback) {
        this.session = session;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
