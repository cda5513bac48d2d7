/*
 * A single Runnable whose run() switches on an integer kind to perform one of many unrelated
 * actions, casting the untyped target and payload to whatever that case expects. Callers choose
 * the action at construction, either through the general constructor or through typed constructors
 * that fix the kind. Some cases chain further work: kind 10 posts a new instance with kind 11 onto
 * a handler, and kind 3 runs another DispatchRunnable while holding a lock. The cases share no
 * state among themselves; each touches only the objects passed in and a few static fields.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.androidplot.xy.BubbleSeries2;
import com.google.common.util.concurrent.ListenableFuture;
import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

// Runnable that performs one of several small actions, selected by kind.
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 28 have their own cases; any other value takes the default branch, which treats
     * target as a MetricsReporter and payload as a NetworkEvent.
     */
    public final int kind; // selects the action performed in run()
    /**
     * Target and payload are stored untyped and cast inside run(), so pairing a kind with the
     * wrong argument types fails with ClassCastException only when the runnable executes, not when
     * it is built.
     */
    public final Object target; // receiver of the action
    public final Object payload; // argument of the action

    /**
     * General constructor; the caller must make kind agree with the runtime types of target and
     * payload expected by the matching case.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 17, which records the exception as a non-fatal event for the reporter's current
     * session.
     */
    public DispatchRunnable(CrashReporter target, Exception payload) {
        this.kind = 17;
        Map map = Collections.EMPTY_MAP;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores kind 0 whatever the kind argument is, so run() always hands the future to
     * acceptFuture.
     */
    public DispatchRunnable(FutureConsumer target, int kind, ListenableFuture payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 20; only the list and the operation are kept, and the cancellation token is not
     * stored.
     */
    public DispatchRunnable(ArrayList target, ViewStateOperation payload, CancellationToken cancellationToken) {
        this.kind = 20;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((FutureConsumer) target)
                        .acceptFuture((ListenableFuture) payload);
                break;

            case 1:
                ((FutureConsumer) target)
                        .acceptResult((FutureResult) payload);
                break;

            case 2:
                TaskQueue actionAndCompile = ((TaskQueue) target);
                Runnable invalidatePlaybackRunnable = (Runnable) payload;
                // The finally block makes scheduleNext run even when the task throws, so the queue
                // keeps draining; the exception still propagates out of run().
                try {
                    invalidatePlaybackRunnable.run();
                } finally {
                    actionAndCompile.scheduleNext();
                }
                break;

            case 3:
                SyncTask invalidateNoBlockRunnable = (SyncTask) target;
                DispatchRunnable mainRunnable = (DispatchRunnable) payload;
                ((SinkController) invalidateNoBlockRunnable.sink).prepare();
                SyncState surfaceSynchronizer = (SyncState) invalidateNoBlockRunnable.syncState;
                synchronized (surfaceSynchronizer.lock) {
                    surfaceSynchronizer.reset();
                    mainRunnable.run();
                }
                break;

            case 4:
                Context launchContext = (Context) target;
                CompletionFlag droppedFramesEvent = (CompletionFlag) payload;
                // The static AudioManager is assigned before complete() is called, so anything
                // waiting on the flag sees the field already set.
                XmlParsing.audioManager = (AudioManager) launchContext.getSystemService(Context.AUDIO_SERVICE);
                droppedFramesEvent.complete();
                break;

            case 5:
                RecordingThread audioRecordMgr = (RecordingThread) target;
                Context context = (Context) payload;
                // Pushes zero peak and RMS levels for each channel to reset the meters; the
                // per-channel catch lets one failing listener call, such as one whose screen has
                // closed, leave the other channels unaffected.
                for (Channel ch : (Vector<Channel>) AudioController.channels) {
                    try {
                        audioRecordMgr.bufferListener.onMeterLevel(0.0d, 0.0d, 0.0d, 0.0d, ch);
                    } catch (Exception e) {
                        FileUtils.logErrorLimited(context, "AudioRecordMgr", "46578 peakAndRms2Gui, vermutlich Activity geschlossen ", e,
                                "peakAndRms2Gui", 1);
                    }
                }
                break;

            case 6:
                RecordingThread audio1Progress = (RecordingThread) target;
                String str = (String) payload;
                try {
                    // Runs a kind 6 StatusUpdateTask synchronously on this thread; any exception
                    // from it is swallowed.
                    new StatusUpdateTask(audio1Progress, 6, str).run();
                } catch (Exception ignored) {
                    // the receiving screen may already be gone
                }
                break;

            case 7:
                MultiTask title = (MultiTask) target;
                String summary = (String) payload;
                ((TextView) title.payload).setText(summary);
                break;

            case 8:
                ValueHolder valueHolder = (ValueHolder) target;
                String text = (String) payload;
                PlayerEventListener2 playerEventListener2 = (PlayerEventListener2) valueHolder.secondary;
                String logTag = AudioUtil3.tag;
                playerEventListener2.onMessage(text);
                break;

            case 9:
                ValueHolder valueHolder2 = (ValueHolder) target;
                PlayerStatus playerStatus = (PlayerStatus) payload;
                PlayerEventListener2 playerEventListener22 = (PlayerEventListener2) valueHolder2.secondary;
                String statusTag = AudioUtil3.tag;
                playerEventListener22.onStatus(playerStatus);
                break;

            case 10:
                RoutingWatcher activity = (RoutingWatcher) target;
                AudioRouting audioRouting = (AudioRouting) payload;
                // getRoutedDevice can return null when nothing is routed; only a real device is
                // forwarded, as a kind 11 runnable on the watcher's handler thread.
                AudioDeviceInfo audioDeviceInfo = audioRouting.getRoutedDevice();
                if (audioDeviceInfo != null) {
                    ((Handler) activity.handler).post(new DispatchRunnable(activity, 11, audioDeviceInfo));
                }
                break;

            case 11:
                RoutingWatcher activity2 = (RoutingWatcher) target;
                AudioDeviceInfo audioDeviceInfo2 = (AudioDeviceInfo) payload;
                // Nothing happens until a capabilities listener is set, and the device comparison
                // below skips routing callbacks that repeat the last known device, so detection
                // runs only on a real change.
                if (activity2.capabilitiesListener != null) {

                    PlayerSession playerSess = (PlayerSession) ((ConvolverHolder) activity2.holder).session;
                    Diagnostics manager = playerSess.diagnostics;
                    if (manager != null && !audioDeviceInfo2.equals(manager.routedDevice)) {
                        manager.routedDevice = audioDeviceInfo2;
                        Context sub_appCtx = manager.context;
                        AudioAttributesHolder audioAttributesHolder = (AudioAttributesHolder) manager.audioAttributes;
                        List list = manager.getDeviceList();
                        CapabilityTable defaultCapabilities = OutputCapabilities.defaults;
                        // Registering a null receiver only returns the current sticky HDMI audio
                        // plug intent, or null, without registering anything; detect combines it
                        // with the attributes, the new device and the device list.
                        manager.onCapabilitiesChanged(OutputCapabilities.detect(sub_appCtx,
                                sub_appCtx.registerReceiver(null,
                                        new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                audioAttributesHolder, audioDeviceInfo2, list));
                    }

                }
                break;

            case 12:
                ResponseBuilder b = (ResponseBuilder) target;
                StateUpdater updater = (StateUpdater) payload;
                // The updater maps the current state to a new one, which is stored immediately;
                // the resulting StateRunnable then carries that same value to the messenger's
                // thread.
                Object obj = updater.apply(b.state);
                b.state = obj;
                final Object obj2 = obj;
                StateRunnable stateRunnable = new StateRunnable(b, obj2, 1);
                HandlerMessenger handlerMessenger = (HandlerMessenger) b.messenger;
                // only deliver while the handler's thread is still running
                if (handlerMessenger.handler.getLooper().getThread().isAlive()) {
                    // The state has already been updated, so when the target thread is dead only
                    // the delivery is skipped.
                    handlerMessenger.post(stateRunnable);
                }
                break;

            case 13:
                CVPlayerActivity playerActivity = (CVPlayerActivity) target;
                ProgressEvent progressEvent = (ProgressEvent) payload;
                String timingLog = CVPlayerActivity.timingLog;
                int status = progressEvent.status;
                String message = progressEvent.message;
                // Status 3 is progress: shows the overlay (visibility 0) with message and
                // progress; status 2 shows a toast, zeroes progress and schedules ActivityTask
                // kind 1 after 3000 ms; status 1 clears and hides the overlay (visibility 8); any
                // other status only shows a toast prefixed with the code.
                if (status == 3) {
                    playerActivity.topOverlay.setVisibility(0);
                    playerActivity.overlayText.setText(message);
                    playerActivity.overlayProgress.setProgress(progressEvent.progress);
                } else if (status == 2) {
                    GuiUtil.showToastLong(playerActivity, message);
                    playerActivity.overlayText.setText(message);
                    playerActivity.overlayProgress.setProgress(0);
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(playerActivity, 1), 3000L);
                } else if (status == 1) {
                    playerActivity.overlayText.setText("");
                    playerActivity.overlayProgress.setProgress(0);
                    playerActivity.topOverlay.setVisibility(8);
                } else {
                    GuiUtil.showToastLong(playerActivity, "13654 " + message);
                }
                break;

            case 14:
                PendingProvider settingsSceneSetup = (PendingProvider) target;
                ValueSupplier supplier = (ValueSupplier) payload;
                // A provider can be fulfilled only once, detected by its delegate still being the
                // EMPTY marker; a second call reaches illegalState.
                if (settingsSceneSetup.delegate == PendingProvider.EMPTY) {
                    final SupplierHandler pendingHandler;
                    // The waiting handler is swapped out and the delegate set inside the lock, but
                    // handle() is called after the lock is released so the handler's code never
                    // runs while the provider is locked.
                    synchronized (settingsSceneSetup) {
                        pendingHandler = settingsSceneSetup.pendingHandler;
                        settingsSceneSetup.pendingHandler = null;
                        settingsSceneSetup.delegate = supplier;
                    }
                    pendingHandler.handle(supplier);
                } else {
                    ErrorUtil.illegalState("provide() can be called only once.");
                }
                break;

            case 15:
                LazyCollection transactionBridge = (LazyCollection) target;
                ValueSupplier supplier2 = (ValueSupplier) payload;
                synchronized (transactionBridge) {
                    // While the collection has not materialized its values, suppliers are queued;
                    // afterwards each new supplier is evaluated at once and its value appended,
                    // all under the collection's lock.
                    if (transactionBridge.values == null) {
                        transactionBridge.pendingSuppliers.add(supplier2);
                    } else {
                        transactionBridge.values.add(supplier2.get());
                    }
                }
                break;

            case 16:
                ReporterCore stateHolder = (ReporterCore) target;
                String sessionId = (String) payload;
                // Marks the given session's flag false on the reporter core.
                stateHolder.setFlag(sessionId, Boolean.FALSE);
                break;

            case 17:
                final CrashReporter errorReporter = (CrashReporter) target;
                final Throwable ex = (Throwable) payload;

                final Map<String, String> map = Collections.emptyMap();
                final ReporterCore crashlyticsCore = errorReporter.core;
                // The thread recorded with the event is the one executing this runnable, not
                // necessarily the thread where the exception was thrown.
                Thread currentThread = Thread.currentThread();
                final long currentTimeMillis = System.currentTimeMillis();
                final UncaughtHandler uncaughtHandler = crashlyticsCore.uncaughtHandler;
                // skip while an uncaught exception is being handled
                if (uncaughtHandler == null || !uncaughtHandler.handling.get()) {
                    // Integer division truncates to whole seconds, e.g. 12,345 ms gives 12.
                    final long timestampSeconds = currentTimeMillis / 1000;
                    final String currentSessionId = crashlyticsCore.getCurrentSessionId();
                    // Without an open session the event is only warned about and not persisted.
                    if (currentSessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        final NonFatalMetadata metadata = new NonFatalMetadata(currentSessionId, timestampSeconds, map);
                        final SessionRecorder recorder = crashlyticsCore.sessionRecorder;
                        String logMessage = "Persisting non-fatal event for session ".concat(currentSessionId);
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", logMessage, null);
                        }
                        recorder.persistEvent(ex, currentThread, "error", metadata, false);
                    }
                }
                break;

            case 18:
                final NamedThreadFactory namedThreadFactory = (NamedThreadFactory) target;
                final Runnable wrappedTask = (Runnable) payload;
                // Priority and StrictMode policy are applied to the current thread before the
                // wrapped task runs, so they govern that thread; a null policy leaves the thread's
                // existing policy in place.
                android.os.Process.setThreadPriority(namedThreadFactory.priority);
                final StrictMode.ThreadPolicy threadPolicy = namedThreadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                wrappedTask.run();
                break;

            case 19:
                SetupCallback setupListener = (SetupCallback) target;
                SettingsHolder2 settingsHolder2 = (SettingsHolder2) payload;
                // The holder packs the setup request as primary and the config as secondary, which
                // are passed on in that order.
                final SetupRequest setupRequest = (SetupRequest) settingsHolder2.primary;
                final SetupConfig setupConfig = (SetupConfig) settingsHolder2.secondary;
                setupListener.onSetup(setupRequest, setupConfig);
                break;

            case 20:
                final ArrayList operations = (ArrayList) target;
                final ViewStateOperation operation = (ViewStateOperation) payload;
                // The contains check makes this idempotent: an operation is removed and its final
                // state applied to the fragment's view only while it is still pending, so a second
                // run for the same operation does nothing.
                if (operations.contains(operation)) {
                    operations.remove(operation);
                    final View view = operation.fragment.view;
                    final int finalState = operation.finalState;
                    MathUtil.applyState(view, finalState);
                }
                break;

            case 21:
                MessageEnvelope envelope = (MessageEnvelope) target;
                ScaledRate scaledRate = (ScaledRate) payload;
                ((RateController) envelope.owner).rateListener.onRateChanged(scaledRate);
                break;

            case 22:
                Callable callable = (Callable) target;
                ResultHolder resultHolder = (ResultHolder) payload;
                SettableResult result = ((CallbackResult) resultHolder.result);
                // A normal return completes the result with the callable's value and any Exception
                // fails it; Errors are not caught and propagate.
                try {
                    Object callResult = callable.call();
                    result.complete(callResult);
                } catch (Exception error) {
                    result.fail(error);
                }
                break;

            case 23:
                // applies an update once all pending acknowledgements have arrived
                final PlaybackPosition playbackPosition = (PlaybackPosition) target;
                PlaybackUpdate update = (PlaybackUpdate) payload;
                // Each update acknowledges some pending operations, e.g. 3 pending minus 2
                // acknowledged leaves 1 and nothing is applied yet; a later update acknowledging 1
                // reaches 0 and applies its playback info.
                playbackPosition.pendingOperationAcks -= update.operationAcks;
                if (update.hasDiscontinuity) {
                    // A discontinuity flag from an earlier update survives until the batch is
                    // applied, so a discontinuity in any update of the batch is reported.
                    playbackPosition.pendingDiscontinuityReason = update.discontinuityReason;
                    playbackPosition.pendingDiscontinuity = true;
                }
                if (playbackPosition.pendingOperationAcks == 0) {
                    MediaTimeline newTimeline = ((PlaybackState3) update.playbackInfo).timeline;
                    // Moving from a non-empty to an empty timeline resets the masking window index
                    // to -1 and its position to 0.
                    if (!playbackPosition.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playbackPosition.maskingWindowIndex = -1;
                        playbackPosition.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List asList = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // The new playlist must contain exactly one child timeline per source
                        // holder; each holder receives the timeline at its own index.
                        Check.checkState(asList.size() == playbackPosition.sourceHolders.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((MediaSourceEntry) playbackPosition.sourceHolders.get(index)).timeline = (MediaTimeline) asList.get(index);
                        }
                    }
                    // These defaults are passed on unchanged when no position discontinuity is
                    // found.
                    long discontinuityPositionUs = -9223372036854775807L;
                    int windowIndex = -1;
                    boolean positionDiscontinuity = false;
                    if (playbackPosition.pendingDiscontinuity) {
                        boolean bothEmpty = ((PlaybackState3) update.playbackInfo).timeline.isEmpty()
                                && playbackPosition.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = ((PlaybackState3) update.playbackInfo).periodId
                                .matches(playbackPosition.playbackInfo.periodId);
                        boolean samePosition = ((PlaybackState3) update.playbackInfo).startPositionUs
                                == playbackPosition.playbackInfo.positionUs;
                        // A discontinuity counts unless both timelines are empty or the new info
                        // starts at the old period and position; e.g. same period but start
                        // 5,000,000 µs versus old position 4,000,000 µs counts as a discontinuity.
                        if (!(bothEmpty || (samePeriod && samePosition))) {
                            positionDiscontinuity = true;
                        }
                        if (positionDiscontinuity) {
                            windowIndex = playbackPosition.getCurrentWindowIndex();
                            if (!newTimeline.isEmpty() && !((PlaybackState3) update.playbackInfo).periodId.isAd()) {
                                PlaybackState3 playbackState3 = (PlaybackState3) update.playbackInfo;
                                PeriodId periodId = playbackState3.periodId;
                                long startPositionUs = playbackState3.startPositionUs;
                                Object periodUid = periodId.uid;
                                PeriodInfo period = playbackPosition.period;
                                newTimeline.getPeriod(periodUid, period);
                                // For a content period the reported position is window-relative: a
                                // start of 2,000,000 µs in a period offset by 500,000 µs gives
                                // 2,500,000 µs; ads and empty timelines use the raw start
                                // position.
                                discontinuityPositionUs = startPositionUs + period.windowOffsetUs;
                            } else {
                                discontinuityPositionUs = ((PlaybackState3) update.playbackInfo).startPositionUs;
                            }
                        }
                    }
                    // The flag is cleared before updating so the next batch starts fresh, while
                    // the stored reason is passed on with this update.
                    playbackPosition.pendingDiscontinuity = false;
                    playbackPosition.updatePlaybackInfo((PlaybackState3) update.playbackInfo, 1, positionDiscontinuity,
                            playbackPosition.pendingDiscontinuityReason, discontinuityPositionUs, windowIndex);
                }
                break;

            case 24:
                final Activity importActivity = (Activity) target;
                String ordner = (String) payload;
                int defaultValue = FirDrcImportActivity.DEFAULT_VALUE;

                StringBuilder sb2 = new StringBuilder();
                // The message combines a fixed text, chosen through appendMapped, with the
                // rejected folder path and a trailing separator, and is shown through a UI-thread
                // message box.
                Utils.appendMapped("Folder does not start with ", "Ordner beginnt nicht mit ", ordner, sb2);
                sb2.append(FileUtils.separator);
                GuiUtil.showMessageBoxOnUiThread(importActivity, "Import failed", sb2.toString());
                break;

            case 25:
                // jiggles the first bubble for five seconds, then drops the animation series
                final RoomPosDialogFragment plotScreen = (RoomPosDialogFragment) target;
                BubbleSeries2.XYZT xyzt = (BubbleSeries2.XYZT) ((BubbleSeries2) payload).getVals().get(0);
                double cx = xyzt.x.doubleValue();
                double cy = xyzt.y.doubleValue();
                // Fifty steps of 100 ms keep the calling thread busy for about five seconds; the
                // offset cycles 0, 0.01 up to 0.09 and restarts, e.g. step 23 gives 0.03, and an
                // interrupt only shortens one sleep.
                for (int step = 0; step < 50; step++) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                    }
                    double offset = (step % 10) * 0.01d;
                    xyzt.x = cx - offset;
                    xyzt.y = cy - offset;
                    plotScreen.floorPlot.redraw();
                }
                // After the loop the series named ANIMATION is removed and the plot redrawn once
                // more so the bubble disappears.
                XYPlotUtils.removeSeries(plotScreen.floorPlot, "ANIMATION");
                plotScreen.floorPlot.redraw();
                break;

            case 26:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) payload;
                int schedulerState = JobInfoSchedulerService.s;
                // Passing false tells the job scheduler that the job needs no rescheduling.
                jobService.jobFinished(jobParameters, false);
                break;

            case 27:
                final MessageProcessor processor = (MessageProcessor) target;
                MessageEnvelope envelope2 = (MessageEnvelope) payload;
                // The handler's result for this envelope and the processor's current state, with 0
                // as its last argument, replaces the processor's last result.
                processor.lastResult.set(processor.handle(envelope2, processor.state, 0));
                break;

            case 28:
                MetricsReporter bandwidthLogger1 = (MetricsReporter) target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) payload;
                // The track change event goes straight to the reporter's platform playback
                // session.
                bandwidthLogger1.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                break;

            default:
                MetricsReporter bandwidthLogger2 = (MetricsReporter) target;
                NetworkEvent networkEvent = (NetworkEvent) payload;
                // Any unlisted kind reports a network event to the same playback session.
                bandwidthLogger2.playbackSession.reportNetworkEvent(networkEvent);
                break;
        }
    }
}
