package unnamed;

/** An edit text's binding, whose delegate holds the text watcher (MultiTask kind 3 removes it). */
public final class EditTextBinding {
    public final WatcherDelegate delegate;

    public EditTextBinding(WatcherDelegate delegate) {
        this.delegate = delegate;
    }
}
