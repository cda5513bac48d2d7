/*
 * Checks that the set chosen in the player's spinner is applied live to what the audio track
 * receives, that a song can be convolved offline from its menu, and that the decoder reports
 * progress chunk by chunk. addSet writes a one-tap FIR file, so convolving with it just multiplies
 * every sample by its gain. choose then reads the peak of freshly written PCM, and the peak shows
 * which set is running. PlayerFixture's playbackGate controls how many buffers the player may
 * write, and played holds the buffers that were written.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import com.calvirio.hifiapps.player.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConvolutionJob;
import unnamed.ConvolutionProcessor;
import unnamed.ConvolutionProcessor2;
import unnamed.FileUtils;
import unnamed.LabeledItem;
import unnamed.OneDrcFolder;
import unnamed.PcmDecoder;
import unnamed.ProgressListener;
import unnamed.Song;
import unnamed.SongLoader;

/** Job 4: the set chosen in the player's spinner is the one the playback is convolved with, also when it changes while playing; the song menu convolves a song offline with it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRoomCorrectionTest {

    /** An imported room correction whose one-tap mono inverse FIR scales the sound by gain. */
    static void addSet(String name, double gain) throws Exception {
        // The set is written under the application's own files, not through an activity. That is
        // why the OneDrcFolder is built with a null Activity.
        Context app = RuntimeEnvironment.getApplication();
        // The folder sits under the imported-DRC key of measurements, so the player lists it as an
        // imported set.
        OneDrcFolder set = new OneDrcFolder((Activity) null, "measurements" + FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY, "DRC_" + name, 0);
        set.visibleName = name;
        set.writeDescription(app);
        // The buffer holds a 44-byte WAV header plus 16 samples of 16-bit audio, 32 bytes in all.
        // The log check looks for "16 samples".
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * 16).order(ByteOrder.LITTLE_ENDIAN);
        // This is a PCM header: one channel, 8000 Hz, 16000 bytes per second, 2-byte blocks, 16
        // bits. Only the first sample is written, and the other 15 are left at zero, so the filter
        // is a single tap. With gain 0.5 that tap is round(16383.5) = 16384, about one half in
        // 16-bit scale.
        b.put("RIFF".getBytes()).putInt(36 + 32).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(32).putShort((short) Math.round(gain * 32767));
        try (FileOutputStream out = new FileOutputStream(FileUtils.getHifiFile(app, set.getDirPath(null), "inverse_fir_8000_Mono.wav"))) {
            out.write(b.array());
        }
    }

    /** Chooses the set in the spinner, then lets the playback go on and gives the peak of what reaches the audio track. */
    static int choose(CVPlayerActivity a, String name) throws Exception {
        for (int i = 0; i < a.soundItems.size(); i++) {
            if (name.equals(((LabeledItem) a.soundItems.get(i)).toString())) {
                // Selection goes through the spinner, as a user would make it. A name with no
                // match leaves the selection as it was.
                a.soundSpinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
        // Counts the buffers already written, so the wait covers only new output.
        int before = PlayerFixture.played.size();
        // Lets twelve more buffers through the gate and waits for all of them. The peak is then
        // read from the last one only, well after the switch.
        PlayerFixture.playbackGate.release(12);
        PlayerFixture.idleUntil(() -> PlayerFixture.played.size() >= before + 12);
        ByteBuffer last = ByteBuffer.wrap(PlayerFixture.played.get(PlayerFixture.played.size() - 1)).order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        // Reads little-endian signed shorts. The peak is the largest absolute value in the buffer.
        while (last.remaining() >= 2) {
            peak = Math.max(peak, Math.abs(last.getShort()));
        }
        return peak;
    }

    @After
    public void endPlayer() {
        PlayerFixture.finish();
        // Runs after each test, as well as the player teardown, so a purchase made by one test
        // does not carry into the next.
        FrOverlayTest.nothingBought();
    }

    @Test
    public void spinnerChoosesTheSetThePlaybackIsConvolvedWith() throws Exception {
        PlayerFixture.reset();
        addSet("Half", 0.5);
        addSet("Quarter", 0.25);
        PlayerFixture.addSong(1, "Rock", "Alpha", 10, "First");
        PlayerFixture.startService();
        MusicService s = PlayerFixture.service;
        CVPlayerActivity a = PlayerSongsTest.startPlayer();
        // The spinner lists "NO DRC" and the two imported sets.
        assertEquals(3, a.soundItems.size());
        PlayerPlaybackTest.menuOf(a, 0).b_playNow.performClick();
        PlayerFixture.idleUntil(() -> s.player.isPlaying2());

        // without a set the song (a tone of peak 3000) plays unchanged
        assertEquals(3000, choose(a, "NO DRC"), 2);
        // The song's tone peaks at 3000. Half gives 3000 × 0.5 = 1500, and Quarter gives 750, each
        // within 2 for rounding.
        assertEquals(1500, choose(a, "Half"), 2);
        assertEquals("Switched to Half", ShadowToast.getTextOfLatestToast());
        // the convolution log tells of the running set and the convolver's time
        String log = ConvolutionProcessor2.mainStats.describeStatus();
        assertTrue(log, log.contains("DRC: Half <br/>16 samples") && !log.contains("NaN"));
        // The choice is saved in preferences under its visible name.
        assertEquals("Half", a.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString("cvplayer_sound_setting", ""));
        assertEquals(750, choose(a, "Quarter"), 2);
        assertEquals(3000, choose(a, "NO DRC"), 2);
        // Going back to "NO DRC" selects the set whose directory carries the no-convolution key.
        assertTrue(CVPlayerActivity.selectedSound.baseDirName.contains(OneDrcFolder.NO_CONVOLUTION_KEY));
    }

    @Test
    public void songOfTheTestAlbumIsConvolvedOfflineFromItsMenu() throws Exception {
        PlayerFixture.reset();
        addSet("Half", 0.5);
        PlayerFixture.addSong(1, "Rock", "Alpha", 10, "TEST_ALBUM");
        // The fixture's song file is registered with Robolectric's media shadows. The extractor
        // gets a one-channel raw track at 8000 Hz, and the decoder copies its input straight to
        // its output.
        File wav = new File(PlayerFixture.musicDir, "Rock/Alpha.wav");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(wav), null),
                MediaFormat.createAudioFormat("audio/raw", 8000, 1), new byte[16]);
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        // Key 1 is the album metadata key. It marks the file as TEST_ALBUM for the convolution
        // path.
        ShadowMediaMetadataRetriever.addMetadata(wav.getAbsolutePath(), 1, "TEST_ALBUM");
        // Convolving from the menu needs the export purchase.
        FrOverlayTest.buyInShop("ra_meter.export");
        PlayerFixture.startService();
        CVPlayerActivity a = PlayerSongsTest.startPlayer();
        // Index 1 is the first set after "NO DRC", which here is "Half". The next line confirms
        // it.
        a.soundSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Half", CVPlayerActivity.selectedSound.visibleName);

        // the song menu convolves the test album's synthetic signal, all 90000 frames of it, into a file
        PlayerPlaybackTest.menuOf(a, 0).b_convolve.performClick();
        // The offline convolution runs on its own threads. Joining each thread whose name has that
        // prefix makes the output file complete before it is measured.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("offlineconvolutionThread")) thread.join();
        }
        String path = ((Song) SongLoader.visibleSongs.get(0)).convolvedFile;
        // The output must hold at least the 44-byte header plus 90000 frames of 2 bytes each.
        assertTrue(path, new File(path).length() >= 44 + 2 * 90000);
    }

    @Test
    public void eachDecodedChunkIsHandedOnWithTheTimeItStartsAt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File song = new File(app.getFilesDir(), "song.wav");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, Uri.fromFile(song), null),
                MediaFormat.createAudioFormat("audio/raw", 8000, 1), new byte[2 * 20000]);
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        // Key 9 is the duration key, given in milliseconds: 2500.
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), 9, "2500");
        PcmDecoder decoder = new PcmDecoder(app, song);
        List<String> done = new ArrayList<>();
        ConvolutionProcessor ptc = new ConvolutionProcessor();
        ptc.convolverConfig = decoder;
        // Keeps only the first six characters of each progress message, such as "1 of 2".
        ptc.progressListener = (ProgressListener) e -> done.add(e.message.substring(0, 6));
        ptc.convolver = new ConvolutionProcessor2();
        ptc.outputWriter = new ConvolutionJob(8000, 1, 2);
        ptc.context = app;

        // chunks of one second: 2.5 s of audio start at 0, 1 and 2 s
        decoder.decode(app, 8000, ptc);
        assertEquals(List.of("0 of 2", "1 of 2", "2 of 2"), done);
    }
}
