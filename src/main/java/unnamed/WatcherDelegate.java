/*
 * Keeps a single TextWatcher, set once in the constructor and never replaced.
 */
package unnamed;

import android.text.TextWatcher;

/** Holds a text watcher. */
public final class WatcherDelegate {
    public final TextWatcher textWatcher;

    public WatcherDelegate(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
