package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import android.media.MediaFormat;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import unnamed.AutomixOption;
import unnamed.Channel;
import unnamed.DrcMixDialog;
import unnamed.DrcResponseFragment;
import unnamed.LoadLock;
import unnamed.PluginDataManager;
import unnamed.Song;
import unnamed.TestSound;
import unnamed.ViewIds;

/**
 * Job 9: the DRC page's mix button opens the versions on the test song; OK convolves the song with
 * each chosen version and with the neutral filter, draws the waveforms and plays them in chunks.
 */
@RunWith(RobolectricTestRunner.class)
public class DrcMixDialogTest {

    /** Left unloaded, the app's list of measurements on storage takes the next test's series as they are. */
    @After
    public void forgetMeasurementList() {
        ApplicationHifiApps.apsManager.recordingsByName.clear();
    }

    @Test
    public void versionsAreConvolvedDrawnAndPlayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResponseActivity activity = DrcOptimizeDialogTest.openDrcPage(context, "LIST_mix", 0.5);
        // the test song, as the player's song menu hands it to both versions
        String path = TestSound.getTestSoundPath(context);
        byte[] wav = java.nio.file.Files.readAllBytes(new File(path).toPath());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, Uri.fromFile(new File(path)), null),
                MediaFormat.createAudioFormat("audio/raw", 48000, 2), Arrays.copyOfRange(wav, 44, wav.length));
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        Song song = new Song(1, "drumbeats", 1, 2026, 3000, path, new File(path).lastModified(), 1, "tests", 1, "app");
        DrcResponseFragment page = DrcEditTest.fragment(activity, DrcResponseFragment.class);
        // the song button opens the player to pick the test song, whose song menu hands it to both versions
        page.getView().findViewById(ViewIds.buttonDrcCrOverlayTestPlaySelect).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CVPlayerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("U_SELECT_TEST_SOUND", pick.getStringExtra("USAGE"));
        PluginDataManager.drcFolders[0].song = PluginDataManager.drcFolders[1].song = song;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("drumbeats - app", page.testSongText.getText().toString());
        page.getView().findViewById(ViewIds.buttonDrcCrOverlayTestPlayDlgDrcMix).performClick();
        DrcOptimizeDialogTest.await(() -> DrcEditTest.fragment(activity, DrcMixDialog.class) != null
                && DrcEditTest.fragment(activity, DrcMixDialog.class).getView() != null, 30);
        DrcMixDialog mix = DrcEditTest.fragment(activity, DrcMixDialog.class);
        // the waveform plot as the screen shows it
        mix.plot.layout(0, 0, 800, 400);
        mix.plot.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        mix.getView().findViewById(ViewIds.buttonDrcMix_OverlayOK).performClick();
        DrcOptimizeDialogTest.await(() -> mix.plot.getRegistry().size() > 0, 60);

        // the song convolved to 16-bit WAV with version 1 and with the neutral filter, under roomtuner/Music
        int convolved = 0;
        for (AutomixOption o : mix.entries) {
            if (o.convolution != null) {
                File out = new File(o.convolution);
                assertTrue(out.getPath(), out.getPath().contains(File.separator + "roomtuner" + File.separator + "Music" + File.separator));
                assertEquals(new File(path).length(), out.length(), 0.05 * out.length());
                assertEquals(16, o.wav.bytesPerSample * 8);
                convolved++;
            }
        }
        assertEquals(2, convolved);
        // their waveforms, one series a channel, and the automix's switching between MP and EP
        Map<String, Integer> tags = new HashMap<>();
        for (Object o : mix.plot.getRegistry().getSeriesList()) {
            tags.merge(XYPlotUtils.getTag((XYSeries) o) + " " + ((XYSeries) o).getTitle(), 1, Integer::sum);
        }
        assertEquals((Integer) 2, tags.get("TAG_WAV_SERIES " + Channel.FL.longName));
        assertEquals((Integer) 2, tags.get("TAG_WAV_SERIES " + Channel.FR.longName));
        assertNotNull(mix.automix);
        assertTrue(tags.toString(), tags.containsKey("TAG_SHOW_MP_EP_SERIES "));
        // the beats below, six points each, the last a gap so the next beat is not joined
        XYSeries beats = (XYSeries) XYPlotUtils.getSeries(mix.plot, "TAG_BEATS_SERIES").getSeries();
        assertNotNull(beats.getY(4));
        assertNull(beats.getX(5));
        assertNull(beats.getY(beats.size() - 1));
        // each marker (its spike) stands at a hit of the song (made every half second) as the MP
        // version's filter shifts it, by half the filter's length; the first within the first second
        for (int i = 2; i < beats.size(); i += 6) {
            double t = beats.getX(i).doubleValue() - LoadLock.FIR_LENGTH / 2 / 48000.0;
            assertEquals(Math.round(2 * t) / 2.0, t, 0.003);
        }
        assertTrue(beats.getX(2).doubleValue() < 1);

        // played chunk by chunk without repeat: at the song's end playback stops and goes back to the start
        mix.getView().findViewById(ViewIds.buttonDrcMixRepeat).performClick();
        assertEquals(0, mix.playMode & 2);
        mix.getView().findViewById(ViewIds.buttonDrcMixPlayPause).performClick();
        assertEquals(1, mix.playMode & 1);
        DrcOptimizeDialogTest.await(() -> (mix.playMode & 1) == 0, 30);
        assertEquals(0, mix.playMode & 1);
        assertEquals(2400, mix.playChunkLength);
        assertEquals(0, mix.playPosition);
    }
}
