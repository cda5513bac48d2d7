/*
 * Bundles a target, a payload and an integer kind so one Runnable class can carry many unrelated
 * jobs. run() casts target and payload to the types its kind expects and performs one action.
 * Kinds 0 to 3 forward events, 4 to 6 start a service or track connectivity, 7 to 16 update
 * sources, views, dialogs, surfaces and toasts, and 20 to 23 release wake and Wi-Fi locks on a
 * separate thread. Each kind must be paired with matching argument types, or run fails with
 * ClassCastException.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several actions on target and payload, selected by kind.
public final class TypedRunnable implements Runnable {

    /**
     * The object acted on; its required type depends on kind.
     */
    public final Object target;
    public final Object payload;
    /**
     * Selects the case in run(); kinds 17 to 19, 23 and any other value without its own case fall
     * to the default case.
     */
    public final int kind;

    /**
     * The argument order is target, kind, payload, which differs from the field order.
     */
    public TypedRunnable(Object target, int kind, Object payload){
        this.kind=kind;
        this.target=target;
        this.payload=payload;
    }

    @Override
    public final void run() {
        switch (kind){
            // Kinds 0 to 2 hand a metrics event to the reporter's playback session, and the
            // payload type must match the kind exactly.
            case 0: ((MetricsReporter) target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) payload);
                return;
            case 1: ((MetricsReporter) target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) payload);
                return;
            case 2: ((MetricsReporter) target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) payload);
                return;
            case 3: ((EventSink) target).accept((SinkEvent) payload);
                return;
            case 4:
                // Starts the music service with an Intent addressed from the payload context,
                // issued through a new ContextWrapper around the target; any Exception is logged
                // rather than thrown out of run.
                Context c = (Context) target;
                ContextWrapper appContext = (ContextWrapper) payload;
                try {
                    LoggerFactory.debugLog = LoggerFactory.debugLog.concat("");
                    c = new ContextWrapper(c);
                    c.startService(new Intent(appContext, MusicService.class));
                    // Cleared only when startService returned without throwing.
                    LoggerFactory.handlerWorkaround = false;
                    try {
                        // An interrupt during the 20 ms pause is swallowed.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // Noop
                    }
                    LoggerFactory.debugLog = LoggerFactory.debugLog.concat("");
                } catch (Exception e) {
                    FileUtils.logError(null, "MusicPlayerRemote",
                            "58567 startS*rvice in Handler".concat(LoggerFactory.debugLog = LoggerFactory.debugLog.concat("")), e);
                }
                return;
            case 5:
                NetworkTypeTracker networkTypeListener = (NetworkTypeTracker) target;
                Context context1 = (Context) payload;
                // Each run registers one more receiver of kind 4 for connectivity-change
                // broadcasts, wrapping the tracker, so running this kind twice leaves two
                // receivers.
                IntentFilter intentFilter1 = new IntentFilter();
                intentFilter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context1.registerReceiver(new TypedReceiver(4, networkTypeListener), intentFilter1);
                return;
            case 6:
                TypedReceiver self=(TypedReceiver) target;
                Context context=(Context) payload;

                // The receiver's target must be a NetworkTypeTracker; exactly one code is computed
                // for it below.
                NetworkTypeTracker listener=(NetworkTypeTracker) self.target;

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // The code stays 0 when there is no ConnectivityManager, when a SecurityException
                // is thrown before a code is set, or for a type-0, 4 or 5 network whose subtype
                // sets nothing.
                int t = 0;

                if (connectivityManager != null) {
                    try {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives code 1.
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            t = 1;
                        } else {
                            // Plain type mapping: 1 gives 2, 6 gives 5, 9 gives 7, and any other
                            // type outside 0, 4 and 5 gives 8; types 0, 4 and 5 leave the code at
                            // 0 for the subtype switch.
                            int n = networkInfo.getType();
                            if (n != 0) {
                                if (n != 1) {
                                    if (n != 4 && n != 5) {
                                        if (n != 6) {
                                            if (n != 9) {
                                                t = 8;
                                            } else {
                                                t = 7;
                                            }
                                        } else {
                                            t = 5;
                                        }
                                    }
                                } else {
                                    t = 2;
                                }
                            }
                            // Types 0, 4 and 5 are classified by their subtype
                            if (n == 0 || n == 4 || n == 5) {
                                // Examples: type 0 with subtype 13 gives 5, subtype 2 gives 3,
                                // subtype 18 gives 2, and an unlisted subtype such as 16 gives 6.
                                switch (networkInfo.getSubtype()) {
                                    case 1:  /* fall through */
                                    case 2:
                                        t = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        t = 4;
                                        break;
                                    case 13:
                                        t = 5;
                                        break;
                                    case 18:
                                        t = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 gives 9 only on API 29 or higher; on older
                                        // releases the code stays 0.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            t = 9;
                                        }
                                        break;
                                    default:
                                        t = 6;
                                        break;
                                }
                            }
                        }
                    } catch (SecurityException ignored) {
                    }
                }
                // Below API 31, or for any code other than 5, the code is reported at once.
                if (Build.VERSION.SDK_INT < 31 || t != 5) {
                    listener.updateNetworkType(t);
                    return;
                }
                try {
                    TelephonyManager telephonyManager =
                            (TelephonyManager) context
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        // With a telephony manager present, a display-info callback bound to the
                        // tracker is registered on the tracker's executor and then unregistered,
                        // and this method returns without reporting a code itself.
                        DisplayInfoCallback telephonyCallback =
                                new DisplayInfoCallback(0, listener);
                        telephonyManager.registerTelephonyCallback(listener.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Falls back to reporting type 5 below.
                }
                // Reached when there is no telephony manager or when a RuntimeException was
                // thrown; code 5 is reported unchanged.
                listener.updateNetworkType(5);
                return;
            // Attaches the payload source to the target controller.
            case 7:
                ((SourceController) target).attachSource((SeekableSource) payload);
                return;
            case 8:
                TransportWorker worker = (TransportWorker) target;
                CountDownLatch countDownLatch = (CountDownLatch) payload;
                // Upload failures are swallowed so countDown always runs, and a thread waiting on
                // the latch is always released.
                try {
                    TransportWorker.Transport impulseResponse = worker.transport;
                    EventPriority priority = EventPriority.HIGHEST;
                    // upload receives the context returned by withPriority with HIGHEST priority,
                    // along with the value 1.
                    EventContext eventContext = ((EventContext) impulseResponse.context).withPriority(priority);
                    TransportHub.getInstance().uploader.upload(eventContext, 1);
                } catch (Exception ignored) {
                }
                countDownLatch.countDown();
                return;
            // Delivers the payload Typeface to the target's onTypefaceReady.
            case 9:
                ((TypefaceTarget) target).onTypefaceReady((Typeface) payload);
                return;
            case 10:
                // The owner activity gets a redraw posted to the main thread, while the payload
                // activity is the one used for the message box and toast.
                AudioTrackManager2 audioTrackManager2=(AudioTrackManager2) target;
                ResponseActivity responseActivity = (ResponseActivity) audioTrackManager2.owner;
                ResponseActivity responseActivity2 = (ResponseActivity) payload;
                try {
                    try {
                        new Handler(Looper.getMainLooper()).post(new DelayedRedraw(3, responseActivity));

                        if (responseActivity.restoreOnResume) {
                            responseActivity.restoreOnResume = false;
                            Object obj = ApplicationHifiApps.apsManager.recordings;
                            // A null or empty recordings list shows the message box; otherwise the
                            // toast appears only when no measurements are preselected and none are
                            // checked.
                            if (obj == null || ((ArrayList) obj).isEmpty()) {
                                GuiUtil.showMessageBoxOnUiThread(responseActivity2, AudioUtil2.pickLocalized("Attention", "Achtung"),
                                        AudioUtil2.pickLocalized("Please create at least one measurement to display the results.",
                                                "Zur Anzeige der Ergebnisse muss mindestens eine Messung fertiggestellt sein!"));
                            } else if (PluginDataManager.selectedMeasurements == null && responseActivity.getCheckedMeasurements("MyMListRefresherGuiUpdater").isEmpty()) {
                                GuiUtil.showToastLong(responseActivity2, responseActivity2.getString(StringResourceIds.please_select_at_least_1_m));
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are logged here, so only Errors and other non-Exception
                        // throwables reach the outer catch, which resets the wait message before
                        // rethrowing.
                        FileUtils.logError(null, "", "35344 ", e);
                    }
                } catch (Throwable th) {
                    int i = ResponseActivity.DEFAULT_INDEX;
                    responseActivity.showWaitMessage(0, null);
                    throw th;
                }
                // Runs on normal completion and after a logged Exception, so every path resets the
                // wait message.
                responseActivity.showWaitMessage(0, null);
                break;
            case 11:
                ImpulseResponseFragment irf=(ImpulseResponseFragment) target;
                // The overlay scrolls to the scroll view's Y, but never below 600: scrollY 200
                // gives 600, and scrollY 900 gives 900.
                int tMax = irf.scrollView.getScrollY();
                View v = (View) payload;
                v.findViewById(ViewIds.scrollViewIrOverlay).scrollTo(0, Math.max(tMax, 600));
                break;
            case 12:
                AppCompatActivity hostActivity =(AppCompatActivity) target;
                StringBuilder sb = (StringBuilder) payload;
                // The StringBuilder's text becomes the dialog message, shown through the
                // don't-show-again helper under that preference key.
                GuiUtil.showDontShowAgainDialog(hostActivity, AudioUtil2.pickLocalized("Song list empty", "Song Liste leer"), sb.toString(), "key_empty_song_list_shown");
                break;
            // Passes the payload listener to the target's onProgress.
            case 13:
                ((CallBack) target).onProgress((ProgressListener2) payload);
                break;
            case 14:
                SurfacePresenter presenter = (SurfacePresenter) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;

                // The old texture and surface are captured before the fields are overwritten, so
                // they can be released afterwards.
                SurfaceTexture oldSurfaceTexture = presenter.surfaceTexture;
                Surface oldSurface = presenter.surface;
                Surface surface = new Surface(surfaceTexture);
                presenter.surfaceTexture = surfaceTexture;
                presenter.surface = surface;

                // Every listener's player is moved to the new surface before the old objects are
                // released, so no player points at a released surface; iterating a
                // CopyOnWriteArrayList tolerates listeners being added or removed meanwhile.
                for (PlaybackState4 surfaceListener : (CopyOnWriteArrayList<PlaybackState4>) presenter.listeners) {
                    surfaceListener.player.setVideoSurface(surface);
                }

                // Both are null on the first attach, so nothing is released then.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }

                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            case 15:
                Context toastContext =(Context) target;
                String s=(String) payload;
                try {
                    // Shows the payload string as a long toast; a failure is logged with the
                    // target context instead of escaping run.
                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    FileUtils.logError(toastContext, "UtilGui", "46794 ", e);
                }
                break;
            case 16:
                Service service=(Service) target;
                String string=(String) payload;
                try {
                    // A null service is skipped without a toast.
                    if (service != null) {
                        GuiUtil.showToastLong(service.getApplicationContext(), string);
                    }
                } catch (Exception e) {
                    FileUtils.logError(service.getApplicationContext(), "UtilGui", "41791 ", e);
                }
                break;
            case 20:
                PendingRelease release=(PendingRelease) target;
                AtomicBoolean atomicBoolean=(AtomicBoolean) payload;
                WakeLockOwner billingFlowParamsBuilder=(WakeLockOwner) release.owner;
                // Acts only while the flag is still set, then hands the release to a new named
                // thread running kind 21, so the current thread never waits on the owner's
                // monitor.
                if (atomicBoolean.get()){
                    new Thread(new TypedRunnable(billingFlowParamsBuilder,21,atomicBoolean),"ExoPlayer:WakeLockManager").start();
                }
                break;
            case 21:
                billingFlowParamsBuilder=(WakeLockOwner) target;
                atomicBoolean=(AtomicBoolean) payload;

                // The flag is checked again under the owner's monitor, so a release cleared after
                // kind 20 started its thread is skipped; a null wake lock is skipped as well.
                synchronized (billingFlowParamsBuilder) {
                    if (atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) billingFlowParamsBuilder.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                break;
            case 22:
                release=(PendingRelease) target;
                atomicBoolean=(AtomicBoolean) payload;
                SharedHolder lock=(SharedHolder) release.owner;
                // Same hand-off as kind 20, but for the Wi-Fi lock through kind 23.
                if (atomicBoolean.get()) {
                    new Thread(new TypedRunnable(lock, 23, atomicBoolean), "ExoPlayer:WifiLockManager").start();
                }
                break;
            default:
                // Kind 23 and every kind without its own case arrive here and are treated as a
                // Wi-Fi lock release on a SharedHolder target.
                lock=(SharedHolder) target;
                atomicBoolean=(AtomicBoolean) payload;
                synchronized (lock){
                    if(atomicBoolean.get()){
                        WifiManager.WifiLock wifiLock=(WifiManager.WifiLock) lock.value;
                        if(wifiLock!=null){
                            wifiLock.release();
                        }
                    }
                }
                break;
        }
    }
}
