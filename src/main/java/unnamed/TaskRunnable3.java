/*
 * Runnable that carries three untyped arguments and a kind code. When run, it casts the arguments
 * to the types that kind expects and performs one deferred action. The actions cover audio and
 * analytics event forwarding, AudioTrack release, a crash-report custom key, ending a view
 * transition, emoji font loading, a DRC optimization, opening a song, media-session artwork and
 * several UI updates. Any kind without its own case shows a message box. Callers must pass the
 * arguments in the order and with the types the chosen kind casts to, or run fails with a
 * ClassCastException.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;
import com.calvirio.hifiapps.player.MusicService;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunnable3 implements Runnable
{
    /**
     * Selects the action in run. Values 0 to 15 have their own case, and every other value falls
     * through to the message-box default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Stores the arguments without any checks; nothing is cast until run.
     */
    public TaskRunnable3(Object o1, Object o2, Object o3, int kind)
    {
        this.kind = kind;
        this.first = o1;
        this.second = o2;
        this.third = o3;
    }


    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                // Forwards the new input format and the decoder reuse result to the audio listener
                // held in the holder's secondary field.
                ValueHolder success1ListenerInvoker = (ValueHolder) first;
                Format format = (Format) second;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) third;
                ((AudioRendererEventListener) success1ListenerInvoker.secondary).onAudioInputFormatChanged(format, decoderReuseEvaluation);
            }
            return;
            case 1:
            {
                AudioTrack audioTrack =  (AudioTrack) first;
                Handler handler = (Handler) second;
                AudioReleaseListener listener = (AudioReleaseListener) third;
                // The finally block runs even if flush or release throws, so the listener is still
                // notified and the pending count still drops.
                try
                {
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally
                {
                    // The release callback is posted only while the handler's looper thread is
                    // alive, since a post to a dead looper is not delivered.
                    if (handler.getLooper().getThread().isAlive()) handler.post(new TaskRunnable4(6,listener));
                    // The shared counter is decremented under AudioTrackSink.releaseLock. When the
                    // last pending release finishes, the release executor is shut down and set to
                    // null.
                    synchronized (AudioTrackSink.releaseLock) {
                        if (--AudioTrackSink.pendingReleaseCount == 0)
                        {
                            AudioTrackSink.releaseExecutor.shutdown();
                            AudioTrackSink.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            case 2:
            {
                TrackerSession trackerSession = (TrackerSession) first;
                String key = (String) second;
                String value = (String) third;
                CrashController controller = trackerSession.controller;
                // Only IllegalArgumentException is handled here; any other exception from set
                // propagates out of run.
                try
                {
                    ((KeyValueStore) controller.userData.customKeys).set(key, value);
                }
                catch (IllegalArgumentException e)
                {
                    Context context = controller.context;
                    // rethrow in debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE)
                    if (context != null && (context.getApplicationInfo().flags & 2) != 0)
                    {
                        throw e;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
            }
            return;
            case 3:
            {
                ViewTransitionEffect effect =  (ViewTransitionEffect) first;
                View view = (View) second;
                EffectInfo list =  (AnimationInfo) third;
                // Ends the container's transition for the view before marking the animation info
                // complete.
                effect.container.endViewTransition(view);
                list.complete();
            }
            return;
            case 4:
            {
                LoadLock loader = (LoadLock) first;
                SetupListener chain = (SetupListener) second;
                DispatchHolder old = (DispatchHolder) third;
                // Passes the loader's folder and the holder's delegate, cast to PlaybackStep, to
                // onDrcReady.
                chain.onDrcReady(loader.folder,(PlaybackStep) old.delegate);
                return;
            }
            case 5:
            {
                EmojiBackgroundLoader emojiCompatInitCallback = (EmojiBackgroundLoader) first;
                BundleParcelUtil initCallback =  (BundleParcelUtil) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    // A null config means no font provider. It is turned into a RuntimeException
                    // so that it reaches the same failure path as load errors.
                    final EmojiConfig fontRequestEmojiCompat = EmojiConfigFactory.create(emojiCompatInitCallback.context);
                    if (fontRequestEmojiCompat == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader fontLoader = (FontMetadataLoader) fontRequestEmojiCompat.metadataLoader;
                    // The executor is assigned under the loader's own lock and before load is
                    // called.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = executor;
                    }
                    ((MetadataLoader) fontRequestEmojiCompat.metadataLoader).load(
                            new ExecutorLoaderCallback(initCallback, executor));
                } catch (Throwable t) {
                    // Any failure, including the missing provider, is reported to the init
                    // callback, and the executor is shut down.
                    initCallback.onFailed(t);
                    executor.shutdown();
                }
            }
            return;
            case 6:
            {
                OptimizerSession optimizer = (OptimizerSession) first;
                ResponseActivity activity = (ResponseActivity) second;
                DrcOptimizeCallback drcOptimizeCallback = (DrcOptimizeCallback) third;
                // There are three endings: success, OptimizationStoppedException and any other
                // Exception. Each one reports 100 percent with the done flag set and closes the
                // series element in series.xml.
                try
                {
                    // Clears the temporary measurement directory before the warm-up computation.
                    FileUtils.deleteMeasurementDir(activity, OneDrcFolder.TMP_DIR_KEY);

                    optimizer.drcFolder.drcCalc.compute(activity, ConvolutionMode2.V_FR_TD_FOR_DRC,TestStep.SETP1_FR_PH, null,"warmup_optimize1" );
                    optimizer.htmlWriter.startLogFile(activity, optimizer.drcFolder, true);

                    // Start time in milliseconds, handed to the CycleRunner.
                    long t2 = new Date().getTime();
                    optimizer.cycleStore = new Vector<>();
                    String title = activity.getString(StringResourceIds.small_sensation, activity.getString(StringResourceIds.ep_modultaion));
                    String cycleLabel = optimizer.testConvolution ? " Optimization Cycle " : " Cycle ";
                    CycleRunner next = new CycleRunner(optimizer, t2, activity, drcOptimizeCallback, title, cycleLabel);
                    SettingKeys.countUsage(activity, "optimize");
                    ++optimizer.optCycleCount;
                    String reloadSongKey = optimizer.folderName();
                    String sessionKey = "Cycle " + optimizer.optCycleCount + " (DRC Before Optimization)";

                    // The name is cut at any earlier cycle label, the new cycle number is
                    // appended, and "(default)" is removed. For example, "Room Cycle 1" with the
                    // count now 2 becomes "Room Cycle 2".
                    int removeCycleNameAt = optimizer.drcFolder.visibleName.indexOf(cycleLabel);

                    optimizer.drcFolder.visibleName = (((removeCycleNameAt == -1) ? optimizer.drcFolder.visibleName : optimizer.drcFolder.visibleName.substring(0, removeCycleNameAt)).trim()
                        + cycleLabel + optimizer.optCycleCount).replace("(default)", "");
                    // Checks that the first channel's variator is still null before the first
                    // cycle runs.
                    AudioUtil2.checkAssertion("23756 bei Cycle 1 soll test OHNE Optimierung sein, invFirVariator streut aber vorgewärmte Phase ein",
                       ((DrcPhaseCache) optimizer.drcFolder.channels.get(0)).variator == null);
                    optimizer.lastDb = optimizer.optimizeCycle(activity, optimizer.optCycleCount, reloadSongKey, sessionKey);
                    // Progress is 6 + count * 100 / 5000 in integer math, so cycle 1 reports 6.
                    drcOptimizeCallback.onPercent( 6 + optimizer.optCycleCount * 100 / 5000, String.format(Locale.ENGLISH, "Cycle 1: result = %.3f (lower is better). Tap here to stop calculation.\n",  optimizer.lastDb), false);
                    // Control continues past this line only after optimize returns. A stop or an
                    // error thrown from it lands in the catches below.
                    optimizer.optimize(activity, next);
                    drcOptimizeCallback.onPercent(100, "Finished\n", true);
                    FileUtils.appendFile(activity, OptimizerSession.DIR, "series.xml", "" + "</series>\n");
                    return;
                }
                catch (OptimizationStoppedException stopException)
                {
                    // stopped by user, handled below
                }
                catch (Exception ex)
                {
                    drcOptimizeCallback.onPercent(100, "Finished\n", true);
                    FileUtils.appendFile(activity, OptimizerSession.DIR, "series.xml", "<stop>by error</stop>\n</series>\n");
                    FileUtils.logError(activity, "InvFIROptimizer", "43896 optimize()", ex);
                    return;
                }
                // Reached only from the user-stop catch, because the success and error paths
                // return earlier.
                drcOptimizeCallback.onPercent(100, "Finished\n", true);
                FileUtils.appendFile(activity, OptimizerSession.DIR, "series.xml", "<stop>by user</stop>\n</series>\n");
                // The message names optFolderName only when optBaseName is set.
                GuiUtil.showMessageBoxOnUiThread(activity, null, "Optimization stopped by user. " + ((optimizer.optBaseName != null) ? " Best result so far written to \"" + optimizer.optFolderName + "\"" : ""));
            }
            return;
            case 7:
            {
                PlayerInternals actions =  (PlayerInternals) first;
                ImmutableList.Builder selectedGroups = (ImmutableList.Builder) second;
                MediaSource.MediaPeriodId trackGroup = (MediaSource.MediaPeriodId) third;
                // The collector's tracker takes the new queue; an empty queue keeps the previous
                // playing and reading periods.
                actions.analyticsCollector.updateMediaPeriodQueueInfo(selectedGroups.build(), trackGroup);
            }
            return;
            case 8:
            {
                MediaEventForwarder allowedContentTracker =  (MediaEventForwarder) first;
                Pair functionalityAndTrackGroup = (Pair) second;
                MediaLoadData delegate = (MediaLoadData) third;
                AnalyticsCollector collector = (AnalyticsCollector) allowedContentTracker.owner.analyticsListener;
                // The pair carries the window index and the media period id that
                // onDownstreamFormatChanged expects.
                collector.onDownstreamFormatChanged((Integer)functionalityAndTrackGroup.first,(MediaSource.MediaPeriodId)functionalityAndTrackGroup.second,delegate);
                return;
            }
            case 9:
            {
                MusicService musicService = (MusicService) first;
                String resultUri = (String) second;
                String uidInQueue = ((PlayingQueueItem) third).uidInQueue;
                // The player opens the file only if it exists on disk; otherwise the problem is
                // logged and shown to the user instead.
                if (new File(resultUri).exists())
                {
                    musicService.player.openAudioSession(resultUri, uidInQueue);
                    musicService.prepareNext();
                }
                else
                {
                    FileUtils.logError(musicService, "MusicService", "54645 setDataSource(uidInQueue=" + uidInQueue + " resultUri=" + resultUri + ") File(_path) ext. nicht", null);
                    GuiUtil.showMessageBoxOnUiThread(musicService, "ERROR", "Songh file "+resultUri+" does not exist");
                }
            }
            return;
            case 10:
            {
                MusicService musicService = (MusicService) first;
                MediaMetadataCompat.Builder currentBackground = (MediaMetadataCompat.Builder) second;
                Bitmap artwork = (Bitmap) third;
                Bitmap copy = null;
                // Bitmaps that report no config are copied as RGB_565.
                Bitmap.Config config = artwork.getConfig();
                if (config == null)
                {
                    config = Bitmap.Config.RGB_565;
                }

                try
                {
                    // An immutable copy goes into the metadata. If memory runs out, the copy stays
                    // null and the album-art key is put with null.
                    copy = artwork.copy(config, false);
                }
                catch (OutOfMemoryError ex)
                {
                    FileUtils.logError(LoggerFactory.musicService, "MusicService", "54675 copy(Bitmap) throws: " + ex, null);
                }
                final Bitmap _artwork = copy;
                currentBackground.putBitmap("android.media.metadata.ALBUM_ART", _artwork);
                musicService.mediaSessionManager.setMetadata(currentBackground.build());
            }
            return;
            case 11:
            {
                ((MusicServiceHandler)first).processMessage((Message) second, (MusicService) third);
            }
            return;
            case 12:
            {
                RealtimeOszHelper helper = (RealtimeOszHelper) first;
                String state = (String) second;
                String sampleRate = (String) third;

                // Flips enabled on every call, then colours the trigger view. It is white unless
                // state is "wait"; for "wait" it is red when the flipped flag is on and light grey
                // when it is off.
                helper.enabled = !helper.enabled;
                Oscilloscope oscilloscope = helper.settings;
                final TextView trigger = oscilloscope.triggerStatusView;
                trigger.setBackgroundColor(!state.equals("wait") ? Color.WHITE : (helper.enabled ? Color.RED : Color.LTGRAY));
                trigger.setText("Trig.: " + sampleRate + " " + state);
                oscilloscope.errorStatusView.setText("");
            }
            return;
            case 13:
            {
                WebView webView2 = (WebView) first;
                AppCompatActivity activity = (ResponseActivity) second;
                String txt = (String) third;
                // With no WebView passed in, it is looked up in the activity by id.
                if (webView2 == null) {
                    webView2 = (WebView) activity.findViewById(ViewIds.webViewTXT);
                }
                ResponseActivity.TxtFragment.loadHtmlIntoView(webView2,txt);
            }
            return;
            case 14:
            {
                AppCompatActivity activity = (AppCompatActivity) first;
                String title = (String) second;
                String message = (String) third;
                // Title and message are joined without a separator into one text.
                GuiUtil.showMessageForType(activity,null, title + message,  "KEY_SONG_ERROR",1);
            }
            return;
            case 15:
            {
                CallBack songLoader = (CallBack) first;
                AppCompatActivity activity = (AppCompatActivity) second;
                ProgressListener2 progressDialog = (ProgressListener2) third;
                SongLoader.dismissLoading(songLoader, activity, progressDialog);
            }
            return;
            default:
            {
                // Fallback for every other kind: first is a Context, and the two strings go to the
                // message box.
                final Context context = (Context) first;
                String button = (String) second;
                String button2 = (String) third;
                GuiUtil.showSimpleMessageBox(context,button,button2,  "Handler");
            }
        }
    }
}
