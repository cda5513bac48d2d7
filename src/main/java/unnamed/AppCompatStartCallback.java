/*
 * Runs an AppCompatActivity's start step: the delegate's beforeStart and afterStart calls bracket
 * removal of the "androidx:appcompat" entry from the registry's store.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatStartCallback implements LifecycleCallback {
    public final AppCompatActivity host;

    public AppCompatStartCallback(AppCompatActivity host) {
        this.host = host;
    }

    @Override
    public final void onStart() {
        AppCompatActivity host = this.host;
        ActivityDelegate delegate = host.getDelegate();
        delegate.beforeStart();
        ((SerializedKey) host.registry.store).unregister("androidx:appcompat");
        delegate.afterStart();
    }
}
