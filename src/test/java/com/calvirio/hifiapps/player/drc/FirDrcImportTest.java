package com.calvirio.hifiapps.player.drc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.ConvolutionJob;
import unnamed.DrcFileReaderFragment;
import unnamed.FileUtils;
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

    /** The picker's documents provider: names a document by the last segment of its uri. */
    public static class PickedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Uri rawFile(String name, float... samples) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (float s : samples) out.writeFloat(s); // big endian
        Uri uri = Uri.parse("content://drc.test.picked/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
        return uri;
    }

    @Test
    public void rawFloatFilesArePickedReadBigEndianAndWrittenAsOneWavPerRate() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "drc.test.picked");
        ClipData picked = ClipData.newRawUri("", rawFile("fir48l.pcm", 0.5f, 0.25f, 0, 0));
        picked.addItem(new ClipData.Item(rawFile("FIR48_R.pcm", -0.5f, 0.125f, 0, 0)));
        picked.addItem(new ClipData.Item(rawFile("stereo44.pcm", 1, 2, 3, 4, 5, 6, 0, 0)));

        Intent result = new Intent();
        result.setClipData(picked);
        FirDrcImportActivity screen = Robolectric.buildActivity(FirDrcImportActivity.class).setup().get();
        screen.findViewById(ViewIds.buttonFirDrcImpOpenFile).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, screen.importedFiles.size());
        assertEquals(3, screen.fileAdapter.getItemCount());

        DrcFileReaderFragment reader = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrcFileReaderFragment) reader = (DrcFileReaderFragment) f;
        }
        assertNotNull(reader);
        reader.formatSpinner.setSelection(0); // float 32 bit
        reader.endianSpinner.setSelection(1); // big endian
        ShadowLooper.idleMainLooper();
        assertTrue(reader.resultView.getText().toString(), reader.resultView.getText().toString().startsWith("0.00 ... 0.50, avg=0.19"));

        ((TextView) screen.findViewById(ViewIds.editTextFirDrcImpVisibleName)).setText("Import A");
        screen.findViewById(ViewIds.buttonDoneFirDrcImp).performClick();
        assertTrue(screen.isFinishing());

        String base = "measurements" + FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY;
        File[] sets = FileUtils.getHifiFile(screen, base, "").listFiles();
        assertEquals(1, sets.length);
        File set = sets[0];
        assertTrue(new File(set, "description.xml").exists());
        OneDrcFolder loaded = OneDrcFolder.load(screen, base, set.getName(), false, "test");
        assertEquals("Import A", loaded.visibleName);
        String dir = OneDrcFolder.IMPORTED_DRC_KEY + FileUtils.separator + set.getName();
        OutputInfo info = new OutputInfo(2, (byte) 0);
        double[] lr48 = ConvolutionJob.readWav(screen, dir, "inverse_fir_48000_L+R.wav", info, null);
        assertEquals(48000, info.sampleRate);
        assertArrayEquals(new double[]{0.5, -0.5, 0.25, 0.125, 0, 0, 0, 0}, lr48, 1e-7);
        // the stereo file is split into its interleaved left and right samples
        double[] lr44 = ConvolutionJob.readWav(screen, dir, "inverse_fir_44100_L+R.wav", info, null);
        assertEquals(44100, info.sampleRate);
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6}, lr44, 1e-7);
    }
}
