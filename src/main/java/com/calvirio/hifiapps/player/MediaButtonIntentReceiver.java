/*
 * Turns media-button broadcasts into player commands. onReceive passes each intent to
 * handleMediaButton, which maps the key code to a command action string and acts only on the first
 * key-down of a press. Play/pause and headset-hook presses are counted in static fields that every
 * receiver instance shares. That count goes to clickHandler as message 2 after a 400 ms pause.
 * Other keys start MusicService directly, with the command as its intent action. A partial wake
 * lock is held for up to 10 s after each counted click, which covers the delayed message.
 */
package com.calvirio.hifiapps.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import unnamed.FileUtils;
import unnamed.MediaHandler;

/**
 * Used to control music playback with the headset button or
 * control from bluetooth headset.
 * Headset clicks are counted and handed to a handler with a delay,
 * all other media keys are sent to the MusicService directly.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    /**
     * Created on the first counted click and reused afterwards; being static, one lock serves
     * every receiver instance.
     */
    public static PowerManager.WakeLock wakeLock = null;
    /**
     * Number of clicks in the current sequence, 1 to 3 while counting. It is reset to 0 when a
     * click comes 400 ms or more after the previous one, or right after the third click is queued.
     */
    public static int clickCounter = 0;
    /**
     * Event time of the previous counted click; the next click's time is compared with it to
     * decide whether it continues the sequence.
     */
    public static long lastClickTime = 0;

    public static final MediaHandler clickHandler = new MediaHandler();

    public static boolean handleMediaButton(Context context, Intent intent) {
        String intentAction = intent.getAction();

        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                int keyCode = event.getKeyCode();
                int action = event.getAction();
                long eventtime = event.getEventTime() != 0 ? event.getEventTime() : System.currentTimeMillis();

                String command = null;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        command = "com.calvirio.hifiapps.stop";
                        break;
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        command = "com.calvirio.hifiapps.togglepause";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        command = "com.calvirio.hifiapps.skip";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        command = "com.calvirio.hifiapps.rewind";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        command = "com.calvirio.hifiapps.pause";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        command = "com.calvirio.hifiapps.play";
                        break;
                    default:
                        break;
                }

                if (command != null) {
                    // Only the first down event of a press acts. Key-up events and auto-repeats of
                    // a held key fall through, and the method returns false.
                    if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

                        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                            // Handle debouncing right here
                            long debounceInterval = 400;

                            // Example: clicks at t, t+300 and t+600 ms give counts 1, 2 and 3,
                            // since each 300 ms gap is under 400. A click at t+1000 that follows a
                            // single click at t starts over at 1.
                            if (eventtime - lastClickTime >= debounceInterval) {
                                // Outside debounce window = new sequence starts
                                clickCounter = 0;
                            }

                            clickCounter++;       // within debounce window or new sequence start

                            FileUtils.logInfo(context, "MediaButtonIntentReceiver",
                                    "Received headset click, mClickCounter=" + clickCounter);

                            // Overwrite a possibly pending message with a new message
                            clickHandler.removeMessages(2);
                            // Because the pending message was removed just before, only the latest
                            // count reaches the handler: two quick clicks yield one message with
                            // arg1 = 2. obtainMessage copies clickCounter into arg1 now, so the
                            // reset below does not change this message; the context travels as
                            // obj.
                            Message msg = clickHandler.obtainMessage(2, clickCounter, 0, context);

                            // no delay after the third click
                            long delay = (clickCounter < 3) ? 400 : 0;

                            // Reset counter after third click, before the sending of the message
                            if (clickCounter >= 3) {
                                // The third click closes the sequence at once, so a fourth quick
                                // click starts a new count of 1 instead of reaching 4.
                                clickCounter = 0;
                            }
                            lastClickTime = eventtime;

                            FileUtils.logSetting(context, true, "MediaButtonIntentReceiver", 1,
                                    "acquireWakeLockAndSendMessage");
                            if (wakeLock == null) {
                                PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ConvolutionPlayer:headsetButton");
                                // Without reference counting, each acquire renews the same single
                                // hold, and one release frees it no matter how often it was
                                // acquired.
                                wakeLock.setReferenceCounted(false);
                            }
                            // The 10 s timeout releases the lock by itself, long after the 400 ms
                            // maximum delay has passed.
                            wakeLock.acquire(10000);   // milli Seconds

                            clickHandler.sendMessageDelayed(msg, delay);

                            // True tells onReceive that the key was consumed.
                            return true;
                        } else {
                            // other media keys are sent directly
                            startPlayerService(context, command);

                            return true;
                        }
                    }
                }
            }
        }
        // Reached for other actions, a missing KeyEvent, an unmapped key code, key-up events and
        // repeats.
        return false;
    }

    /**
     * Starts MusicService as a foreground service, with the command string as the intent action.
     * Any exception is logged with code 95765 and the press is dropped, while handleMediaButton
     * still returns true.
     */
    public static void startPlayerService(Context context, String command) {
        try {
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction(command);
            FileUtils.logSetting(context, true, "MediaButtonIntentReceiver", 1,
                    "startCVPlayerService_new");
            context.startForegroundService(intent);
        } catch (Exception e) {
            FileUtils.logError(context, "MediaButtonIntentReceiver", "95765 ", e);
            return;
        }

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only a handled key on an ordered broadcast is aborted, which keeps receivers later in
        // the order from acting on it too.
        if (handleMediaButton(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
