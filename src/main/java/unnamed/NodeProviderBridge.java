package unnamed;

import android.os.Bundle;

/** Hands accessibility requests for virtual views to a TypedDelegate of type 1. */
public final class NodeProviderBridge {
    public final TypedDelegate owner;

    public NodeProviderBridge(TypedDelegate owner) {
        this.owner = owner;
    }

    public NodeInfo createNodeInfo(int virtualViewId) {
        return owner.createNodeInfo(virtualViewId);
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return owner.performAction(virtualViewId, action, arguments);
    }
}
