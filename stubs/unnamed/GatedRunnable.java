// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): sends a request whose gate is open; nothing is sent.
package unnamed;

public final class GatedRunnable implements Runnable {
    public final GatedRequest request;
    public final int kind;

    public GatedRunnable(GatedRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
