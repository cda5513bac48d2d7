/*
 * Provider status that keeps only whether a remote component was supplied. Its status future wraps
 * a StatusCallable built from that flag.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ComponentDWrapper implements ProviderStatus {

    public final boolean bound;

    public ComponentDWrapper(ComponentD remote) {
        // Only the null check on the remote is kept; the remote object itself is not stored.
        this.bound = remote != null;
    }

    @Override
    public final ListenableFuture fetchStatusAsync() {
        return SharedUtils.optionalOf(new StatusCallable(3, bound));
    }

    @Override
    public final int getMinVersion() {
        return 36;
    }
}
