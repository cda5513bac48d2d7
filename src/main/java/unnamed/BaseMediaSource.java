package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** Base media source that keeps track of its callers and shares one preparation between them. */
public abstract class BaseMediaSource {

    /**
     * Removes a listener of source events.
     *
     * @param eventListener The listener to remove.
     */
    public final void removeEventListener(SourceEventListener eventListener) {
        // Removing inside the loop works because a copy-on-write list iterates over a snapshot.
        // Every entry holding this exact listener instance is removed, not only the first.
        CopyOnWriteArrayList listeners = eventDispatcher.listeners;
        for (SourceListenerEntry entry : (CopyOnWriteArrayList<SourceListenerEntry>) listeners) {
            if (entry.listener == eventListener) {
                listeners.remove(entry);
            }
        }
    }

    /**
     * Removes a listener of DRM events.
     *
     * @param eventListener The listener to remove.
     */
    public final void removeDrmEventListener(DrmEventListener eventListener) {
        CopyOnWriteArrayList listeners = drmEventDispatcher.listeners;
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            if (entry.listener == eventListener) {
                listeners.remove(entry);
            }
        }
    }

    /**
     * Called when the source info refreshes; passes the new timeline to every caller.
     *
     * @param timeline The source's timeline.
     */
    public final void refreshSourceInfo(MediaTimeline timeline) {
        this.timeline = timeline;
        ArrayList callers = mediaSourceCallers;
        // The size is read once, so a caller added during a callback is not notified in this pass.
        int size = callers.size();
        for (int i = 0; i < size; i++) {
            ((SourceCaller) callers.get(i)).onSourceInfoRefreshed(this, timeline);
        }
    }

    public void onPrepared() {}

    public void onReleased() {}

    /**
     * Disables the source for the given caller.
     *
     * @param caller The caller that no longer needs the source enabled.
     */
    public final void disableSource(SourceCaller caller) {
        // Read before the removal, so onDisabled fires only when the set goes from non-empty to
        // empty. Removing a caller from an already empty set fires nothing.
        boolean wasDisabled = enabledMediaSourceCallers.isEmpty();
        enabledMediaSourceCallers.remove(caller);
        if (!wasDisabled && enabledMediaSourceCallers.isEmpty()) {
            onDisabled();
        }
    }

    /**
     * Releases the source for the given caller.
     *
     * @param mediaSource The caller that releases the source.
     */
    public final void releaseSource(SourceCaller mediaSource){
        mediaSourceCallers.remove(mediaSource);
        // When the last caller leaves, all preparation state is cleared. A later prepareSource may
        // then run on a different looper and starts preparation again. Remaining callers are only
        // disabled.
        if (mediaSourceCallers.isEmpty()) {
            playbackLooper = null;
            timeline = null;
            playerId = null;
            enabledMediaSourceCallers.clear();
            releaseSourceInternal();
        } else {
            disableSource(mediaSource);
        }
    }

    public abstract void updateMediaItem(MediaItemInfo mediaItem);

    /**
     * Starts source preparation if not yet started and adds the caller to the list of
     * media source callers.
     *
     * <p>Must be called from the same {@link Looper} as earlier calls.
     */
    public final void prepareSource(
            SourceCaller mediaSourceListener,
            PlayerIdentity playerId,
            MediaTransferListener mediaTransferListener) {
        Looper looper = Looper.myLooper();
        // All callers must prepare on the looper of the first one. A null playbackLooper means
        // preparation has not started.
        StateChecks.checkState(playbackLooper == null || playbackLooper == looper);
        this.playerId = playerId;
        this.mediaTransferListener = mediaTransferListener;
        MediaTimeline timeline = this.timeline;
        mediaSourceCallers.add(mediaSourceListener);

        // The first caller starts preparation and is enabled directly, without onEnabled. A later
        // caller is enabled and gets the timeline only if one exists; otherwise it waits for
        // refreshSourceInfo.
        if (playbackLooper == null) {
            playbackLooper = looper;
            enabledMediaSourceCallers.add(mediaSourceListener) ;
            // A null transfer listener is rejected only for the first caller.
            Objects.requireNonNull(mediaTransferListener);
            setTransferListener(mediaTransferListener);
        } else if (timeline != null) {
            enableInternal(mediaSourceListener);
            mediaSourceListener.onSourceInfoRefreshed(this, timeline);
        }
    }

    /** Releases the source once no caller uses it any more. */
    public abstract void releaseSourceInternal();

    public final void enableInternal(SourceCaller mediaSource) {
        // Enabling is valid only after preparation has started.
        Objects.requireNonNull(playbackLooper);

        boolean wasDisabled = enabledMediaSourceCallers.isEmpty();
        enabledMediaSourceCallers.add(mediaSource);
        if (wasDisabled) {
            onEnabled();
        }
    }


    public abstract MediaItemInfo getMediaItem() ;
    public abstract void maybeThrowSourceInfoRefreshError();

    public Looper playbackLooper;
    public MediaTimeline timeline;
    public PlayerIdentity playerId;
    public MediaTransferListener mediaTransferListener;
    public final ArrayList mediaSourceCallers = new ArrayList<>(1);
    public final HashSet enabledMediaSourceCallers = new HashSet<>(1);
    public final ListenerDispatcher eventDispatcher =
            new ListenerDispatcher(new CopyOnWriteArrayList<>(),null);
    public final ListenerDispatcher drmEventDispatcher =
            new ListenerDispatcher(new CopyOnWriteArrayList<>(),null);

    /** Called after the first caller has been enabled. */
    public void onEnabled() {}

    /** Called after the last enabled caller has been removed. */
    public void onDisabled() {}

    public abstract void releasePeriod(MediaPeriod mediaPeriod);
    public abstract void setTransferListener(ResultListener mediaTransferListener);

    public abstract MediaPeriod createPeriod(
            PeriodId mediaPeriodId,
            BufferAllocator allocator,
             long startPositionUs) ;

}
