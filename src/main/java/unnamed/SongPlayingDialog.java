/*
 * Shows the song at the current queue position in a dialog: its number, duration, title, artist
 * and album, cover art, and a seek bar sized to its length in seconds. onResume registers two
 * broadcast receivers, one for playback, queue and metadata actions and one for a single message
 * action, each guarded by a flag. It then refreshes the song info and starts a polling thread.
 * onPause unregisters the receivers and onStop clears isProgressUpdating.
 */
package unnamed;

import com.calvirio.ra_meter.R;
import androidx.fragment.app.DialogFragment;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Locale;

public class SongPlayingDialog extends DialogFragment {
    public QueueReceiver playStateReceiver = null;
    /**
     * Tracks registration so onPause unregisters only what was registered, since unregistering an
     * unknown receiver throws.
     */
    public boolean isReceiverRegistered = false;

    public QueueReceiver convolveReceiver = null;
    public boolean isConvolveReceiverRegistered = false;

    public TextView durationText;
    public TextView seekTextLeft;
    public TextView seekTextMiddleLeft;
    public TextView seekTextRight;
    public ImageView albumArtView;
    public int durationMillis;

    public SeekBar progressSeekBar;
    public TextView elapsedTimeText;
    public TextView titleText;
    public TextView descriptionText;
    /**
     * Set true in onResume just before the polling thread starts, and false in onStop.
     */
    public boolean isProgressUpdating = false;
    private Thread progressThread = null;

    public int seekPositionMillis;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutResources.dialog_song_playing, container, false);
        try {
            final ConstraintLayout constraintlayout = dialogView.findViewById(ViewIds.constraintLayoutDlgSP_song);
            final View viewComment2 = dialogView.findViewById(ViewIds.viewDlgSP_song);
            final ConstraintLayout constraintlayoutDlgSP = dialogView.findViewById(ViewIds.constraintLayoutDlgSP);
            constraintlayoutDlgSP.setOnTouchListener(new TouchBlocker());

            progressSeekBar = dialogView.findViewById(ViewIds.seekBarDlgSP);
            TextView elapsedTimeNumText = dialogView.findViewById(IdRes.textViewDlgSP_song_123);
            elapsedTimeText = elapsedTimeNumText;
            TextView durationTextX = dialogView.findViewById(IdRes.textViewDlgSP_song_duration);
            durationText = durationTextX;
            TextView titleTextX = dialogView.findViewById(IdRes.textViewDlgSP_song_title);
            titleText = titleTextX;
            TextView descriptionTextView = dialogView.findViewById(IdRes.textViewDlgSP_song_description);
            descriptionText = descriptionTextView;

            TextView seekTextLeftX = dialogView.findViewById(IdRes.textViewDlgSP_seekbLeft);
            seekTextLeft = seekTextLeftX;
            TextView seekTextMiddleLeftX = dialogView.findViewById(IdRes.textViewDlgSP_seekbMid);
            seekTextMiddleLeft = seekTextMiddleLeftX;
            TextView seekTextRightX = dialogView.findViewById(IdRes.textViewDlgSP_seekbRight);
            seekTextRight = seekTextRightX;

            ImageView albumArtViewX = dialogView.findViewById(ViewIds.imageViewDlgSP_song);
            albumArtView = albumArtViewX;

            // Configure SeekBar listener
            progressSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler2(1, this));

            View closeButton = dialogView.findViewById(ViewIds.buttonDlgSPclose);
            closeButton.setOnClickListener(new MultiClickListener(6, this));

            return dialogView;
        } catch (Exception e) {
            FileUtils.logError(getActivity(), "DialogSongPl", "47689 onCreateView", e);
            return dialogView;
        }
    }

    @Override
    public final void onPause() {
        try {
            // Each flag is cleared right after its unregister call succeeds, and both calls come
            // before super.onPause, so the next onResume registers fresh receivers.
            if (isReceiverRegistered) {
                getActivity().unregisterReceiver(playStateReceiver);
                isReceiverRegistered = false;
            }
            if (isConvolveReceiverRegistered) {
                getActivity().unregisterReceiver(convolveReceiver);
                isConvolveReceiverRegistered = false;
            }
        } catch (Exception e) {
            FileUtils.logError(getContext(), "DialogSongPl",
                    "47875 cbrr=" + isConvolveReceiverRegistered + " " + convolveReceiver, e);
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        // Only the flag is cleared here; the thread object is kept, and onResume starts a new
        // thread only if this one is no longer alive.
        isProgressUpdating = false;
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        FileUtils.logSetting(getContext(), true, "DialogSongPl", 1, "onResume");

        // If an unregister in onPause threw, its flag stays true and no new receiver is created
        // here.
        if (!isReceiverRegistered) {
            playStateReceiver = new QueueReceiver(this, 4);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.calvirio.hifiapps.playstatechanged");
            intentFilter.addAction("com.calvirio.hifiapps.shufflemodechanged");
            intentFilter.addAction("com.calvirio.hifiapps.repeatmodechanged");
            intentFilter.addAction("com.calvirio.hifiapps.metachanged");
            intentFilter.addAction("com.calvirio.hifiapps.queuechanged");
            intentFilter.addAction("com.calvirio.hifiapps.mediastorechanged");
            intentFilter.addAction("com.calvirio.hifiapps.debug");
            IntCheck.registerReceiver(getActivity(), playStateReceiver, intentFilter, null, 4);
            isReceiverRegistered = true;
        }

        if (!isConvolveReceiverRegistered) {
            convolveReceiver = new QueueReceiver(this, 3);
            IntCheck.registerReceiver(getActivity(), convolveReceiver,
                    new IntentFilter("com.calvirio.hifiapps.CONVOLVE_MESSAGE"), null, 4);
            isConvolveReceiverRegistered = true;
        }

        updateSongInfo(); // song data and artwork

        // Start polling for playback progress
        isProgressUpdating = true;
        // A new thread is created only when none exists or the previous one has finished, so
        // repeated resumes do not stack polling threads.
        if (progressThread == null || !progressThread.isAlive()) {
            PollingRunnable progressRunnable = new PollingRunnable(this, 0);
            progressThread = new Thread(progressRunnable, "getSongProgressMillis");
            progressThread.start();
        }
    }

    /**
     * Reads the queue position and list from LoggerFactory and fills the views. A null queue or an
     * out-of-range position shows an error message and leaves the views untouched.
     */
    public final void updateSongInfo() {
        int position = LoggerFactory.getPosition();
        ArrayList<PlayingQueueItem> als = LoggerFactory.getQueue();
        if (als == null || als.size() <= position || position < 0)
            GuiUtil.showMessageForType(getActivity(), null,
                    "Error 18945 positionInAls=" + position + " als" +
                            (als == null ? "=NULL" : "[" + als.size() + "]"),
                    null, 3);
        else {
            try {
                PlayingQueueItem statsSink = als.get(position);
                Song song = statsSink.song;
                // Shows the queue position counted from 1, so index 0 appears as 1.
                elapsedTimeText.setText("" + (position + 1));
                durationMillis = (int) song.duration;
                // h:m:s
                int hours = (int) (song.duration / (1000 * 60 * 60)) % 24;
                int minutes = (int) (song.duration / (1000 * 60)) % 60;
                int seconds = (int) (song.duration / 1000) % 60;
                String out = hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours,
                        minutes, seconds) :
                        String.format(Locale.ENGLISH,"%d:%02d", minutes, seconds);
                durationText.setText(out);
                // The bar's maximum is in whole seconds, so 245,000 ms gives 245.
                progressSeekBar.setMax(durationMillis / 1000);

                // ----- Title -----
                titleText.setText(song.title);
                // ----- Description -----
                boolean showAlbum = song.album != null && !song.album.isEmpty() &&
                        !"<unknown>".equals(song.album);
                // The album follows the artist only when it is non-null, non-empty and not the
                // "<unknown>" placeholder.
                String description = song.artist + (showAlbum ? " * " + song.album : "");
                descriptionText.setText(description);

                // ----- Album art -----
                Bitmap bitmap = CoverArtUtils.loadCoverArt(getActivity(), song.albumId);
            // Setting the image has its own try, so a failure there is logged separately after
            // title and description are already shown.
            try {
                if (bitmap != null) {
                    this.albumArtView.setImageBitmap(bitmap);
                } else {
                    this.albumArtView.setImageResource(R.drawable.ic_song_note_icon_white);
                }
            } catch (Exception e) {
                FileUtils.logError(getActivity(), "DialogSongPl", "41675 ",e);
            }
            } catch (Exception e) {
                FileUtils.logError(getActivity(), "DialogSongPl", "41675 ", e);
            }
        }
    }
}
