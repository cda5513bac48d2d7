package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The built-in test sound for a DRC measurement: the app's drumbeats, first on the left channel,
 * then on the right, then on both, written once as a stereo WAV file.
 */
public final class TestSound extends Song {
    public static final String FILE_NAME = "drumbeats.wav";
    public static final int SAMPLE_RATE = 48000;

    public TestSound(long id, String title, int trackNumber, int year, long duration, String path, long dateModified,
                     long albumId, String album, long artistId, String artist) {
        super(id, title, trackNumber, year, duration, path, dateModified, albumId, album, artistId, artist);
    }

    /** Path of the test sound file; it is written from the raw drumbeats when missing. */
    public static String getTestSoundPath(Context context) {
        File file = new File(SetupPreferenceActivity.getStorageDir(context), "testsounds" + FileUtils.separator + FILE_NAME);
        if (!file.exists()) {
            try {
                XmlElement error = new XmlElement("", "");
                int[] beats = ConvolutionJob.readRawSamples(SampleFormat.ms16bitsigned, context, error);
                short[] frames = new short[beats.length * 6];
                for (int i = 0; i < beats.length; i++) {
                    short v = (short) beats[i];
                    frames[2 * i] = v;
                    frames[2 * (beats.length + i) + 1] = v;
                    frames[2 * (2 * beats.length + i)] = v;
                    frames[2 * (2 * beats.length + i) + 1] = v;
                }
                ConvolutionJob writer = new ConvolutionJob(SAMPLE_RATE, 2, 2);
                writer.openFile(context, file);
                writer.writeSamples(frames, frames.length);
                writer.finish(context);
            } catch (Exception e) {
                FileUtils.logError(context, "TestSound", "47120 " + file, e);
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }

    /** Copies the unconvolved test sound into the export folder of a DRC series. */
    public static void addToTmpDir(Context context) {
        File target = FileUtils.getHifiFile(context, OneDrcFolder.TEMP_MEASUREMENT_DIR + FileUtils.separator + "unconvolved_testsounds", FILE_NAME);
        try (InputStream in = new FileInputStream(getTestSoundPath(context)); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            FileUtils.logError(context, "TestSound", "47121 " + target, e);
        }
    }
}
