package unnamed;

public final class AppCompatStartCallback implements LifecycleCallback {
    public final HostActivity host;

    public AppCompatStartCallback(HostActivity host) {
        this.host = host;
    }

    @Override
    public final void onStart() {
        HostActivity host = this.host;
        ActivityDelegate delegate = host.getDelegate();
        delegate.beforeStart();
        ((SerializedKey) host.registry.store).unregister("androidx:appcompat");
        delegate.afterStart();
    }
}
