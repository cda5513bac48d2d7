package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;

import java.util.ArrayList;

/**
 * Convolves songs offline with a room correction, one after the other, into WAV files (see
 * ConvolutionProcessor2.convolveSong). Each written file is remembered as the song's convolved
 * file and handed to the media scanner, so it shows up among the songs. Progress goes to the song
 * menu's listener, the player screen.
 */
public final class OfflineConvolutionTask implements Runnable {
    public final ProgressListener listener;
    public final OneDrcFolder drc;
    public final ArrayList songs;
    public final Activity activity;
    public final StringBuffer log;

    public OfflineConvolutionTask(SongMenuDialog dialog, OneDrcFolder drc, ArrayList songs, Activity activity, StringBuffer log) {
        this.listener = dialog.callback;
        this.drc = drc;
        this.songs = songs;
        this.activity = activity;
        this.log = log;
    }

    public OfflineConvolutionTask(SongMenuDialog dialog, Activity activity, Song song, OneDrcFolder drc, int kind) {
        this(dialog, drc, new ArrayList(), activity, new StringBuffer());
        this.songs.add(song);
    }

    @Override
    public void run() {
        ArrayList<String> written = new ArrayList<>();
        for (Object o : songs) {
            Song song = (Song) o;
            String path = ConvolutionProcessor2.convolveSong(activity, song, drc, ConvolutionMode2.V_FR_TD_FOR_DRC, listener,
                    "OfflineConvolutionTask");
            log.append(song.title).append(" -> ").append(path).append("\n");
            if (path != null) {
                song.convolvedFile = path;
                written.add(path);
            }
        }
        if (!written.isEmpty()) {
            MediaScannerConnection.scanFile(activity, written.toArray(new String[0]), null, null);
        }
    }
}
