/*
 * Picks the encodings and channel count an audio output supports: an HDMI intent reporting plug
 * state 1 comes first, then a given AudioDeviceInfo, and otherwise the shared 16-bit PCM stereo
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;

import java.util.List;

/** What an audio output can play: PCM stereo by default, more as the routed device or HDMI reports. */
public final class OutputCapabilities {
    public static final CapabilityTable defaults = new CapabilityTable(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);

    private OutputCapabilities() {
    }

    public static CapabilityTable detect(Context context, Intent hdmiIntent, AudioAttributesHolder attributes, AudioDeviceInfo device, List devices) {
        if (hdmiIntent != null && hdmiIntent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1) {
            int[] encodings = hdmiIntent.getIntArrayExtra("android.media.extra.ENCODINGS");
            // A missing channel extra counts as 2.
            int channels = hdmiIntent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 2);
            return new CapabilityTable(encodings != null ? encodings : defaults.encodings, channels);
        }
        if (device != null) {
            int[] encodings = device.getEncodings();
            int[] counts = device.getChannelCounts();
            // Starting at 2 means the result is never below stereo: a device reporting counts {1},
            // or no counts at all, still gives 2.
            int max = 2;
            for (int c : counts) {
                max = Math.max(max, c);
            }
            // An empty encodings array falls back to the default 16-bit PCM encoding.
            return new CapabilityTable(encodings.length > 0 ? encodings : defaults.encodings, max);
        }
        return defaults;
    }
}
