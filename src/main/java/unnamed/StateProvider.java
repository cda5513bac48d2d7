package unnamed;

import android.os.Bundle;

/** A part of a screen that saves its state into the saved-state store under its key (SavedStateStore.providers). */
public interface StateProvider {
    Bundle saveState();
}
