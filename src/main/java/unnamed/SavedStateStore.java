package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved-state registry of one owner (ValueHolder kind 13): the state providers by key, read under
 * lock when the state is saved, the state restored from the last save (restoredState, given out to the
 * providers), and whether it is attached to the owner and already restored.
 */
public final class SavedStateStore {
    /** The owner of the saved state: what gives the lifecycle the store follows. */
    public interface Owner {
        Lifecycle lifecycle();
    }

    public final Owner owner;
    public final Object lock = new Object();
    public final Map<String, StateProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;
    public boolean isRestored;
    public boolean isAttached;

    public SavedStateStore(Owner owner) {
        this.owner = owner;
    }

    /** Attaches the store to its owner, which must not have gone past its creation yet. */
    public void attach() {
        if (owner.lifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        isAttached = true;
    }
}
