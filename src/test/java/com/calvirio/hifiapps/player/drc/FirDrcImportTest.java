/*
 * Runs the FIR filter import screen end to end. rawFile writes big-endian floats into a temporary
 * folder and exposes them through FolderDocumentsProvider, as the system picker would. The tests
 * feed the picker result back into FirDrcImportActivity, check what the reader fragment shows, and
 * press Done. They then read back the written filter set with OneDrcFolder.load and
 * ConvolutionJob.readWav. The WAV test registers an extractor track and a pass-through decoder so
 * the import can detect the file's rate.
 */
package com.calvirio.hifiapps.player.drc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.calvirio.hifiapps.FolderDocumentsProvider;

import unnamed.ConvolutionJob;
import unnamed.DrcFileReaderFragment;
import unnamed.FileUtils;
import unnamed.FirDrcImportResultCallback;
import unnamed.OneDrcFolder;
import unnamed.OutputInfo;
import unnamed.ViewIds;

/**
 * Job 7: raw FIR files picked on the import screen get rate and channel from their names; the
 * reader shows the chosen format (float, big endian) and Done writes one interleaved WAV per rate
 * into a new filter set with its description.
 */
@RunWith(RobolectricTestRunner.class)
public class FirDrcImportTest {

    /**
     * Gives each test a fresh directory that is deleted afterwards, so picked files from one test
     * never leak into the other.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A raw file of big endian floats in a folder of the picker's documents provider, as the picker hands it back. */
    Uri rawFile(String name, float... samples) throws IOException {
        File file = folder.newFile(name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (float s : samples) out.writeFloat(s); // big endian
        }
        // Returns the provider's document URI rather than a file URI, the kind of URI a picker
        // result carries.
        return FolderDocumentsProvider.document(file);
    }

    @Test
    public void rawFloatFilesArePickedReadBigEndianAndWrittenAsOneWavPerRate() throws Exception {
        FolderDocumentsProvider.register();
        // The names vary in case and separator: fir48l and FIR48_R must both map to 48000 Hz, left
        // and right, and stereo44 to 44100 Hz with two channels.
        ClipData picked = ClipData.newRawUri("", rawFile("fir48l.pcm", 0.5f, 0.25f, 0, 0));
        picked.addItem(new ClipData.Item(rawFile("FIR48_R.pcm", -0.5f, 0.125f, 0, 0)));
        picked.addItem(new ClipData.Item(rawFile("stereo44.pcm", 1, 2, 3, 4, 5, 6, 0, 0)));

        Intent result = new Intent();
        result.setClipData(picked);
        FirDrcImportActivity screen = Robolectric.buildActivity(FirDrcImportActivity.class).setup().get();
        screen.findViewById(ViewIds.buttonFirDrcImpOpenFile).performClick();
        // Answering with the very intent the Open button started keeps the request code matched,
        // so the activity's result handler accepts it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
        // Reading the three files happens after the result arrives; one second of looper time lets
        // it finish before counting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, screen.importedFiles.size());
        assertEquals(3, screen.fileAdapter.getItemCount());

        DrcFileReaderFragment reader = null;
        // If several reader fragments exist, the last one in the manager's list is kept.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrcFileReaderFragment) reader = (DrcFileReaderFragment) f;
        }
        assertNotNull(reader);
        reader.formatSpinner.setSelection(0); // float 32 bit
        reader.endianSpinner.setSelection(1); // big endian
        ShadowLooper.idleMainLooper();
        // These numbers are the first file read as big-endian floats: samples 0.5, 0.25, 0 and 0
        // give min 0.00, max 0.50 and avg 0.75/4 = 0.1875, shown as 0.19.
        assertTrue(reader.resultView.getText().toString(), reader.resultView.getText().toString().startsWith("0.00 ... 0.50, avg=0.19"));

        ((TextView) screen.findViewById(ViewIds.editTextFirDrcImpVisibleName)).setText("Import A");
        screen.findViewById(ViewIds.buttonDoneFirDrcImp).performClick();
        // Done finishes the screen once the set is written.
        assertTrue(screen.isFinishing());

        String base = "measurements" + FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY;
        File[] sets = FileUtils.getHifiFile(screen, base, "").listFiles();
        // The import must create exactly one new set folder under the imported base.
        assertEquals(1, sets.length);
        File set = sets[0];
        assertTrue(new File(set, "description.xml").exists());
        OneDrcFolder loaded = OneDrcFolder.load(screen, base, set.getName(), false, "test");
        assertEquals("Import A", loaded.visibleName);
        String dir = OneDrcFolder.IMPORTED_DRC_KEY + FileUtils.separator + set.getName();
        OutputInfo info = new OutputInfo(2, (byte) 0);
        // readWav fills info with the file's properties, so the sample rate is checked right after
        // each read.
        double[] lr48 = ConvolutionJob.readWav(screen, dir, "inverse_fir_48000_L+R.wav", info, null);
        assertEquals(48000, info.sampleRate);
        // The two 48 kHz mono files are interleaved left then right: L 0.5, 0.25, 0, 0 and R -0.5,
        // 0.125, 0, 0 give 0.5, -0.5, 0.25, 0.125, 0, 0, 0, 0.
        assertArrayEquals(new double[]{0.5, -0.5, 0.25, 0.125, 0, 0, 0, 0}, lr48, 1e-7);
        // the stereo file is split into its interleaved left and right samples
        double[] lr44 = ConvolutionJob.readWav(screen, dir, "inverse_fir_44100_L+R.wav", info, null);
        assertEquals(44100, info.sampleRate);
        // The stereo file is already interleaved, so its samples come out unchanged in order.
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6, 0, 0}, lr44, 1e-7);
    }

    @Test
    public void aWavFileIsMovedIntoTheSetUnderItsDecodedRateAndChannels() throws Exception {
        FolderDocumentsProvider.register();
        // Only a four-byte RIFF tag; the rate and channels come from the extractor track
        // registered below, not from a header.
        byte[] wav = {'R', 'I', 'F', 'F'};
        File picked = folder.newFile("room.wav");
        java.nio.file.Files.write(picked.toPath(), wav);
        Uri uri = FolderDocumentsProvider.document(picked);
        // what the platform's extractor finds in it: 96 kHz stereo
        File copied = FileUtils.getMeasurementFile(RuntimeEnvironment.getApplication(), FirDrcImportResultCallback.IMPORT_DIR, "room.wav");
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 96000, 2);
        // The track is registered for the copy under IMPORT_DIR, so the import has to copy the
        // picked document there before decoding it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(copied), null), format, wav);
        // A decoder that copies input to output unchanged, with 1024-byte buffers, so the decoded
        // bytes equal the file's bytes.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));

        FirDrcImportActivity screen = Robolectric.buildActivity(FirDrcImportActivity.class).setup().get();
        screen.findViewById(ViewIds.buttonFirDrcImpOpenFile).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        // The detected 96000 Hz comes from the registered MediaFormat.
        assertEquals(96000, screen.importedFiles.get(0).sampleRate);
        ((TextView) screen.findViewById(ViewIds.editTextFirDrcImpVisibleName)).setText("Import B");
        screen.findViewById(ViewIds.buttonDoneFirDrcImp).performClick();

        String base = "measurements" + FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY;
        File set = FileUtils.getHifiFile(screen, base, "").listFiles()[0];
        // The set file keeps the picked bytes unchanged and is named after the decoded rate and
        // its two channels.
        assertArrayEquals(wav, java.nio.file.Files.readAllBytes(new File(set, "inverse_fir_96000_L+R.wav").toPath()));
        assertEquals("Import B", OneDrcFolder.load(screen, base, set.getName(), false, "test").visibleName);
    }
}
