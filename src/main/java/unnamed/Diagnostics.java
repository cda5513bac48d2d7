package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.List;

/**
 * Watches the audio output: the device playback is routed to and what it can play (updated by
 * DispatchRunnable kind 11). Also reports failed checks of the app's state to the log.
 */
public class Diagnostics {
    public final Context context;
    public String message = "";
    public AudioDeviceInfo routedDevice;
    public Object audioAttributes = AudioAttributesHolder.DEFAULT;
    public CapabilityTable capabilities = OutputCapabilities.defaults;

    public Diagnostics(Context context) {
        this.context = context;
    }

    /** Logs message with the object that failed the check. */
    public static void report(Object source, String message) {
        FileUtils.logError(null, "Diagnostics", message + source, null);
    }

    /** Logs this report's message and the output's capabilities (posted by TaskRunnable4 case 3). */
    public void report() {
        FileUtils.logError(context, "Diagnostics", message + " output " + routedDevice + " channels " + capabilities.maxChannelCount, null);
    }

    /** Reports of all errors, and of a sample of them: both go to the app's error log. */
    public static Diagnostics full(Context context) {
        return new Diagnostics(context);
    }

    public static Diagnostics sampled(Context context) {
        return new Diagnostics(context);
    }

    public void report(String where, Throwable error) {
        FileUtils.logError(context, where, message, error instanceof Exception ? (Exception) error : new Exception(error));
    }

    /** The output devices of the system. */
    public List getDeviceList() {
        AudioManager manager = XmlParsing.getAudioManager(context);
        return Arrays.asList(manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public void onCapabilitiesChanged(CapabilityTable capabilities) {
        this.capabilities = capabilities;
    }
}
