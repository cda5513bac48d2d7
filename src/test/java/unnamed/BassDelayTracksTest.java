package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test sound of the bass-delay listening test (DelayLTActivity's tracks, waveform 7). */
@RunWith(RobolectricTestRunner.class)
public class BassDelayTracksTest {

    /** Each channel of a track is scaled by its own peak, so both play at full scale. */
    @Test
    public void trackChannelsAreScaledToTheirPeak() {
        FrequencyGeneratorSettings track = new FrequencyGeneratorSettings();
        track.balanceChannels = SettingsRecord.TRACK_B;
        AudioDeviceSelection samples = new AudioDeviceSelection();
        samples.loadWavSamples(track, RuntimeEnvironment.getApplication());
        for (double[] channel : new double[][] {(double[]) samples.speakers, (double[]) samples.microphones}) {
            double peak = 0;
            for (double v : channel) {
                peak = Math.max(peak, Math.abs(v));
            }
            assertEquals(2 * LoadLock.SAMPLE_RATE, channel.length);
            assertEquals(1.0, peak, 0.0);
        }
        assertEquals(0, samples.speakerIndex);
    }
}
