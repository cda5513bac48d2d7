/*
 * Carries audio and playback messages for a `MusicService` and acts on them on the main thread.
 * `handleMessage` copies each message and either posts it to the main thread or processes it
 * directly. `processMessage` builds a readable name, performs the action, refreshes the
 * notification and logs the outcome. The service is held weakly, so messages that arrive after it
 * is gone are dropped. `volume` is state shared across messages: DUCK and UNDUCK step it,
 * re-sending themselves every 10 ms until a bound is reached, and focus changes cancel the
 * opposite ramp before starting their own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvirio.hifiapps.player.MusicService;

import java.lang.ref.WeakReference;

public final class MusicServiceHandler extends Handler {

    /**
     * A weak reference lets the handler outlive the service without keeping it alive;
     * `handleMessage` returns early once it is cleared.
     */
    public final WeakReference<MusicService> serviceRef;
    /**
     * The ramps keep this between 0.2 and 1.0, and it persists across messages so each step
     * continues from the last.
     */
    public float volume = 1.0f;

    public MusicServiceHandler(final MusicService service, final Looper looper) {
        super(looper);
        this.serviceRef = new WeakReference<>(service);
    }

    // Handles a copy of the message on the main thread.
    public void processMessage(Message _msg, final MusicService service) {
        // Passes a main-looper check, with the current thread's name, to
        // `AudioUtil2.checkAssertion`, because this method expects to run on the main thread.
        AudioUtil2.checkAssertion("23456 (thread " + Thread.currentThread().getName() + ")", (Looper.myLooper() == Looper.getMainLooper()));

        // Preferences are read on every message, so toggling audio_ducking affects the next ramp
        // step.
        SharedPreferences prefs = service.getSharedPreferences("com.calvirio.ra_meter_preferences",
            Context.MODE_PRIVATE);
        // Collects text for unknown messages; if it is non-empty at the end, the limited error log
        // is written.
        StringBuffer sbErr = new StringBuffer();

        StringBuilder nameBuilder = new StringBuilder("handleMessage(");
        String msgName;
        // For example, what=6 with arg1=`AUDIOFOCUS_LOSS` gives
        // "handleMessage(FOCUS_CHANGE.AUDIOFOCUS_LOSS)", and an unknown what=3 gives
        // "handleMessage(3)".
        if (_msg.what == 5) {
            msgName = "SET_POSITION";
        } else if (_msg.what == 6) {
            int focusChange = _msg.arg1;
            msgName = "FOCUS_CHANGE."
                    .concat(focusChange == AudioManager.AUDIOFOCUS_GAIN ? "AUDIOFOCUS_GAIN"
                    : focusChange == AudioManager.AUDIOFOCUS_LOSS ? "AUDIOFOCUS_LOSS"
                    : focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ? "AUDIOFOCUS_LOSS_TRANSIENT"
                    : focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK" : "?");
        } else {
            msgName = _msg.what == 7 ? "DUCK"
                    : _msg.what == 8 ? "UNDUCK"
                    : _msg.what == 20 ? "RELEASE_WAKELOCK" : _msg.what == 12 ? "REGISTER_CLIENT_APP" : "" + _msg.what;
        }
        final String fname = nameBuilder.append(msgName).append(")").toString();

        service.debugLog("START OF " + fname);
        try {
            switch (_msg.what) {
                case 5: // SET_POSITION
                    service.setPosition(_msg.arg1);
                    break;
                    
                case 7: // DUCK
                    if (prefs.getBoolean("audio_ducking", false)) {
                        // Starting from 1.0, each step subtracts 0.05 and re-sends DUCK after 10
                        // ms (0.95, 0.90, …), for about 16 steps until the value is no longer
                        // above 0.2, where it is clamped.
                        volume = volume - 0.05f;
                        if (volume > 0.2f) {
                            sendEmptyMessageDelayed(7, 10);
                        } else {
                            volume = 0.2f;
                        }
                    } else {
                        // With ducking disabled, full volume is restored and no further step is
                        // scheduled, which stops the ramp.
                        volume = 1.0f;
                    }
                   	service.player.setVolume2(volume);
                    break;

                case 8: // UNDUCK
                    if (prefs.getBoolean("audio_ducking", false)) {
                        // Rising by 0.03 every 10 ms from 0.2 takes about 27 steps to reach 1.0,
                        // where it is clamped and the ramp stops.
                        volume = volume + 0.03f;
                        if (volume < 1.0f) {
                            sendEmptyMessageDelayed(8, 10);
                        } else {
                            volume = 1.0f;
                        }
                    } else {
                        volume = 1.0f;
                    }
                   	service.player.setVolume2(volume);
                    break;

                case 6: // FOCUS_CHANGE

                    switch (_msg.arg1) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // Playback resumes only if the player is idle and an earlier transient
                            // loss recorded that it was playing; clearing the flag makes that
                            // resume happen once.
                            if (!service.player.isPlaying2()) {
                                if (service.isPlaying){
                                    service.play2("AUDIOFOCUS_GAIN");
                                    service.isPlaying = false;
                                  }
                             }
                             // Pending DUCK steps are cancelled so they cannot fight the UNDUCK
                             // ramp that starts next.
                             removeMessages(7);
                             sendEmptyMessage(8);
                             break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // A permanent loss takes no action here.
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // The playing state is read before pausing so the flag records whether
                            // playback was active, which the GAIN branch uses to decide on
                            // resuming.
                            boolean isPlaying2 = service.player.isPlaying2();
                            service.pause2("AUDIOFOCUS_LOSS_TRANSIENT");
                            service.isPlaying =  isPlaying2 ;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // Pending UNDUCK steps are cancelled before ducking starts, so only
                            // one ramp runs.
                            removeMessages(8);
                            sendEmptyMessage(7);
                            break;
                        default:
                            sbErr.append("FOCUS_CHANGE, but unknown. _msg.arg1=" + _msg.arg1);
                    }
                    break;
                case 20: // RELEASE_WAKELOCK
                    // The release is guarded by `isHeld`, so a repeated RELEASE_WAKELOCK leaves an
                    // already released lock alone.
                    if (service.wakeLock.isHeld()) {
                        service.wakeLock.release();
                    }
                    break;

                case 12: // REGISTER_CLIENT_APP
                    // There is no action beyond the notification refresh and logging that follow.
                    break;
                default:
                    sbErr.append(_msg.what + " unknown. _msg=" + _msg.arg1);
            }
            // This runs for every message, including unknown ones, but is skipped if an earlier
            // step threw.
            service.updateNotification();
            service.debugLog("END OF  " + fname + " " + sbErr);
            if (!sbErr.toString().isEmpty()) {

                FileUtils.logErrorLimited(
                        service, "MusicService", "46745 " + fname + " sbErr=" + sbErr,
                    null, "46745", 10);
            }
        } catch (Exception ex) {
            // Exceptions are logged with the message name and any collected error text, then
            // swallowed, so the handler keeps serving later messages.
            service.debugLog("EXCEPTION IN " + fname + " " + sbErr + "\n" + ex);
            FileUtils.logError(
                    service, "MusicService", "59696 " + fname + " " + sbErr, ex);
            return;
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        final MusicService service = this.serviceRef.get();
        if (service == null) {
            return;
        }

        // The `Looper` recycles the original `Message` after `handleMessage` returns, so a copy is
        // needed when processing happens later on another thread.
        final Message _msg = new Message();
        _msg.copyFrom(msg);

        // Messages are processed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, the copy and the service are wrapped in `TaskRunnable3` and
            // handed to the service's `postOnMain`.
            service.postOnMain(new TaskRunnable3(this, _msg, service, 11));
        } else {
            processMessage(_msg, service);
        }
    }
}
