/*
 * Applies one track change, on run, to the PlaylistManager that owner holds: mode 0 adds the item,
 * mode 1 removes it, and every other mode updates it. Each path calls prepare first. Removal also
 * calls checkOnWorkerThread on the manager's worker, then initialize, and passes item.key to
 * Checks.notNull before removeTrack.
 */
package unnamed;

// Runs one of three operations on the owner's manager, chosen by mode.
public final class ModeTask implements Runnable {
    public final int mode;
    public final TrackItem item;
    public final PlaylistOwner owner;

    public ModeTask(PlaylistOwner owner, TrackItem item, int mode) {
        this.mode = mode;
        this.item = item;
        this.owner = owner;
    }

    @Override public final void run() {
        final int mode = this.mode;
        final TrackItem item = this.item;
        final PlaylistOwner owner = this.owner;
        switch (mode) {
            case 0:
                owner.manager.prepare();
                owner.manager.addTrack(item);
                break;
            case 1: {
                owner.manager.prepare();
                PlaylistManager manager = owner.manager;
                manager.getWorker().checkOnWorkerThread();
                manager.initialize();
                Checks.notNull(item.key);
                manager.removeTrack(item);
                break;
            }
            default: {
                PlaylistManager manager = owner.manager;
                manager.prepare();
                manager.updateTrack(item);
            }
        }
    }
}
