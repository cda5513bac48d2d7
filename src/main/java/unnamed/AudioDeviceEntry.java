package unnamed;

import android.media.AudioDeviceInfo;

/** One entry of the speaker or microphone list: the device (null for the test-signal entry) and its shown name. */
public final class AudioDeviceEntry {
    public final AudioDeviceInfo device;
    public final String label;

    public AudioDeviceEntry(AudioDeviceInfo device, String label) {
        this.device = device;
        this.label = label;
    }
}
