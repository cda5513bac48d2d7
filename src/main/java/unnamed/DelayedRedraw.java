/*
 * Runs one of several deferred UI or bookkeeping jobs, chosen by the kind number given at
 * construction and applied to the matching target object. The jobs include rebuilding the playback
 * notification, refreshing response lists, clearing readiness flags on fragments, writing a
 * finished message on the waterfall progress line, throttling repeated value reports and writing
 * changed metadata keys out. Each case casts target to its own type, so a kind must be paired with
 * an object of that type or the cast throws.
 */
package unnamed;
import com.calvirio.ra_meter.R;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedRedraw implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRedraw(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Each kind runs a different deferred task on its target.
    @Override
    public final void run() {
        int kind = this.kind;
        Map map = null;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PlayingNotification notification = (PlayingNotification) target;
                try {
                    // Clears stopped before work starts, so the error log below shows whether
                    // something set it again during the rebuild.
                    notification.stopped = false;
                    MusicService service = (MusicService) notification.service;
                    notification.currentTrack = service.getQueueItem(service.queuePosition).song;
                    boolean isPlaying = service.player.isPlaying2();
                    // The title is the track number, a dot and the title, e.g. track 3 "Intro"
                    // becomes "3. Intro".
                    notification.displayTitle = notification.currentTrack.trackNumber + ". " + notification.currentTrack.title;
                    FileUtils.logSetting((MusicService) notification.service, true, "NotificationImpl24", 2, "updatePN: isPlaying = " + isPlaying);
                    // The icon follows the player state read just above: the pause drawable while
                    // playing, the arrow otherwise.
                    notification.iconRes = isPlaying ? R.drawable.ic_pause_black_24dp : R.drawable.arrow_right;
                    Intent intent = new Intent((MusicService) notification.service, CVPlayerActivity.class);
                    intent.setFlags(335544320);
                    notification.contentIntent = PendingIntent.getActivity((MusicService) notification.service, 0, intent, 67108864);
                    ComponentName componentName = new ComponentName((MusicService) notification.service, MusicService.class);
                    Intent quitIntent = new Intent("com.calvirio.hifiapps.quitservice");
                    quitIntent.setComponent(componentName);
                    notification.quitIntent = PendingIntent.getService((MusicService) notification.service, 0, quitIntent, 67108864);
                    ((MusicService) notification.service).getResources().getDimensionPixelSize(ResDimen.notification_big_image_size);
                    Bitmap bitmap = CoverArtUtils.loadCoverArt((MusicService) notification.service, notification.currentTrack.albumId);
                    if (bitmap != null) {
                        notification.updateNotification(bitmap);
                    } else {
                        notification.updateNotification(null);
                    }
                } catch (Exception e) {
                    FileUtils.logError((MusicService) notification.service, "NotificationImpl24", "46740 stopped=" + notification.stopped, e);
                }
                return;
            }
            case 2: {
                RealtimeActivity activity = (RealtimeActivity) target;
                // Clears started and sets the wait layout's visibility to 8.
                activity.started = false;
                activity.waitLayout.setVisibility(8);
                return;
            }
            case 3: {
                ResponseActivity activity = (ResponseActivity) target;
                try {
                    View view = activity.listRespAA;
                    // Runs only when both the list view and its adapter exist. The adapter is
                    // refreshed and notified before the visibility is set to 8 and then back to 0.
                    if (view != null && activity.lazyAdapterAA != null) {
                        view.invalidate();
                        activity.lazyAdapterAA.refresh();
                        activity.lazyAdapterAA.notifyDataSetChanged();
                        activity.listRespAA.setVisibility(8);
                        activity.listRespAA.setVisibility(0);
                    }
                } catch (Exception e) {
                    FileUtils.logError(activity, "", "35345 listRespAA=" + activity.listRespAA + " lazyAdapterAA=" + activity.lazyAdapterAA, e);
                }
                return;
            }
            case 4:
                ((ResponseFragment) target).activity.listRespAA.invalidate();
                return;
            case 5: {
                ((ScrollView) target).fullScroll(130);
                return;
            }
            case 6:
                ((DrcResponseFragment) target).fragmentState = 2;
                return;
            case 7:
                ((ImpulseResponseFragment) target).viewReady = false;
                return;
            case 8:
                ((SpectrogramFragment) target).viewCreated = false;
                return;
            case 9:
                ((WaterfallFragment) target).viewCreated = false;
                return;
            // Writes a completed state on the waterfall fragment's progress bar and text.
            case 10: {
                WaterfallFragment fragment = ((PlotListener) target).fragment;
                fragment.progressBar.setProgress(100);
                String pickLocalized = AudioUtil2.pickLocalized(" finished at ", " abgeschlossen bei ");
                String charSequence = fragment.progressView.getText().toString();
                // Cuts any earlier " finished at " suffix (or its other-language form from
                // pickLocalized) so repeated runs replace the old time instead of stacking
                // suffixes.
                String prefix = charSequence.indexOf(pickLocalized) >= 0 ? charSequence.substring(0, charSequence.indexOf(pickLocalized)) : charSequence;
                // Elapsed seconds use integer division, e.g. 4500 ms since renderStartTime shows
                // as 4, followed by the memory description.
                fragment.progressView.setText(new StringBuilder().append(prefix).append(pickLocalized).append((SystemClock.uptimeMillis() - fragment.renderStartTime) / 1000L).append("").append(AudioUtil2.describeSystemMemory(fragment.responseActivity)).toString());
                return;
            }
            // Throttles value reports. A report is sent only when more than repeatDelay ms have
            // passed since startTime. Example with repeatDelay 200 and startTime 1000: at 1150
            // only running is set, and at 1250 startTime becomes 1250 and the value is reported.
            case 11: {
                ProgressRepeater progressRepeater = (ProgressRepeater) target;
                AdjustState adjustState = progressRepeater.state;
                adjustState.refresh();
                long uptimeMillis = SystemClock.uptimeMillis();
                ValueChangeListener listener = adjustState.listener;
                // With no listener attached nothing is timed or reported, though refresh still ran
                // above.
                if (listener != null) {
                    if (uptimeMillis - progressRepeater.startTime > adjustState.repeatDelay) {
                        progressRepeater.startTime = uptimeMillis;
                        progressRepeater.running = false;
                        SeekBar seekBar = adjustState.seekBar;
                        double value = adjustState.value;
                        adjustState.refresh();
                        listener.onValueChanged(seekBar, value, false);
                    } else {
                        progressRepeater.running = true;
                    }
                }
                return;
            }
            // Clears extra, then copies the key map out only if the delegate's mark is set, and
            // clears the mark while keeping the same reference, so the next run writes only after
            // the mark is set again.
            case 13: {
                MultiPlayer holder = (MultiPlayer) target;
                ((AtomicReference) holder.extra).set(null);
                synchronized (holder) {
                    if (((AtomicMarkableReference) holder.delegate).isMarked()) {
                        LimitedKeyMap keys = (LimitedKeyMap) ((AtomicMarkableReference) holder.delegate).getReference();
                        synchronized (keys) {
                            // The copy is taken while holding the key map's own lock and is
                            // wrapped unmodifiable, so the write below sees a fixed snapshot.
                            map = Collections.unmodifiableMap(new HashMap<>(keys.keys));
                        }
                        AtomicMarkableReference reference = (AtomicMarkableReference) holder.delegate;
                        reference.set((LimitedKeyMap) reference.getReference(), false);
                    }
                }
                // The write runs after both locks are released; map stays null when the mark was
                // not set, so nothing is written.
                if (map != null) {
                    UserMetadataStore writer = (UserMetadataStore) holder.sink;
                    writer.store.writeKeys(writer.sessionId, map, holder.active);
                }
                return;
            }
            case 14:
                ((TextView) target).setBackgroundColor(-65536);
                return;
            default:
                // the other kinds were jobs of library classes that this app does not hold
                FileUtils.logError(null, "DelayedRedraw", "no job for kind " + kind, null);
        }
    }
}
