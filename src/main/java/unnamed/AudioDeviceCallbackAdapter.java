/*
 * Relays audio device add and remove callbacks to a Diagnostics owner in one of two roles chosen
 * at construction: rawProcessing 0 serves inputs, and any other value serves outputs. Each
 * callback ends by asking the owner to rebuild its input or output list. Before that rebuild, a
 * removal clears the owner's activeDevice if it is among the removed devices. The owner must be a
 * Diagnostics, or every callback fails with a ClassCastException.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

public final class AudioDeviceCallbackAdapter extends AudioDeviceCallback {
    /**
     * Only 0 selects the input role; every other value, in both callbacks, selects the output
     * role.
     */
    public final int rawProcessing;
    /**
     * Held as Object but cast to Diagnostics on each callback.
     */
    public final Object owner;

    public AudioDeviceCallbackAdapter(int rawProcessing, Object owner) {
        this.rawProcessing = rawProcessing;
        this.owner = owner;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArr) {
        switch (this.rawProcessing) {
            case 0:
                ((Diagnostics) this.owner).updateInputs();
                return;
            default:
                ((Diagnostics) this.owner).updateOutputs();
                return;
        }
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArr) {
        switch (this.rawProcessing) {
            case 0:
                Diagnostics diagnostics = (Diagnostics) this.owner;
                Object obj = diagnostics.activeDevice;
                String str = AudioUtil3.ID_KEY;
                int length = audioDeviceInfoArr.length;
                for (int i = 0; i < length; i++) {
                    // activeDevice is cleared before updateInputs runs, so the rebuild never
                    // treats a removed device as selected; one match is enough, so the loop stops
                    // there.
                    if (Objects.equals(audioDeviceInfoArr[i], (AudioDeviceInfo) obj)) {
                        ((Diagnostics) this.owner).activeDevice = null;
                        break;
                    }
                }
                diagnostics.updateInputs();
                return;
            default:
                Diagnostics diagnostics2 = (Diagnostics) this.owner;
                String str2 = AudioTags.TAG;
                int length2 = audioDeviceInfoArr.length;
                int i2;
                for (i2 = 0; i2 < length2; i2++) {
                    // Same check as the input branch, with activeDevice re-read from the owner on
                    // each pass; a null activeDevice matches no non-null device.
                    if (Objects.equals(audioDeviceInfoArr[i2], (AudioDeviceInfo) diagnostics2.activeDevice)) {
                        ((Diagnostics) this.owner).activeDevice = null;
                        break;
                    }
                }
                diagnostics2.updateOutputs();
                return;
        }
    }
}
