/*
 * One click listener serves several buttons of CVPlayerActivity, with the action fixed at
 * construction. Action 0 toggles playback through the connected MusicService. Actions 1 and 2 open
 * the queue and all-playlists dialogs in the dialog container. Action 3 and any other value open
 * SongPlayingDialog in the player or queue layout, but only while the queue position from
 * LoggerFactory points at an existing entry; otherwise a toast explains that nothing is playing.
 * Every dialog is added to the back stack under its own name, so pressing back removes it again.
 */
package unnamed;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.view.View;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;

public final class PlayerControlClickListener implements View.OnClickListener{
    /**
     * Chooses the switch branch in onClick; values other than 0 to 3 fall into the default branch.
     */
    public final int action;
    public final CVPlayerActivity activity;
    public PlayerControlClickListener(CVPlayerActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        switch (action) {
            // The default branch opens the song dialog over the queue layout, while case 3 opens
            // it over the player layout.
            default: {
                final CVPlayerActivity cvPlayerActivity = this.activity;
                final ArrayList queue = LoggerFactory.getQueue();
                final int position = LoggerFactory.getPosition();
                // The position must index the queue: with 3 songs, positions 0 to 2 open the
                // dialog, while 3 or -1 show the toast instead.
                if (queue != null && queue.size() > position && position >= 0) {
                    final FragmentManager supportFragmentManager = cvPlayerActivity.getSupportFragmentManager();
                    final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // 4097 is the value of FragmentTransaction.TRANSIT_FRAGMENT_OPEN, so the
                    // dialog animates in as an opening fragment.
                    transaction.setTransition(4097);
                    transaction.add(ViewIds.constraintLayoutCVPQ_queue, SongPlayingDialog.class, null);
                    // The back-stack entry lets the back button pop this dialog instead of leaving
                    // the activity.
                    transaction.addToBackStack("CVPQueue->DialogSongPlaying");
                    transaction.commit();
                    break;
                }
                GuiUtil.showToastLong(cvPlayerActivity, AudioUtil2.pickLocalized("Info cannot be shown: No song is currently playing.", "Info kann nicht gezeigt werden: Momentan spielt kein Song."));
                break;
            }
            case 3: {
                final CVPlayerActivity cvPlayerActivity2 = this.activity;
                final String timingLog3 = CVPlayerActivity.timingLog;
                final ArrayList queue3 = LoggerFactory.getQueue();
                final int position2 = LoggerFactory.getPosition();
                if (queue3 != null && queue3.size() > position2 && position2 >= 0) {
                    final FragmentManager supportFragmentManager2 = cvPlayerActivity2.getSupportFragmentManager();
                    final FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                    transaction2.setTransition(4097);
                    transaction2.add(ViewIds.constraintLayoutCVP, SongPlayingDialog.class, null);
                    transaction2.addToBackStack("CVPlayer->DialogSongPlaying");
                    transaction2.commit();
                    break;
                }
                GuiUtil.showToastLong(cvPlayerActivity2, AudioUtil2.pickLocalized("Info cannot be shown: No song is currently playing.", "Info kann nicht gezeigt werden: Momentan spielt kein Song."));
                break;
            }
            case 2: {
                final CVPlayerActivity playlistsActivity = this.activity;
                final String timingLog2 = CVPlayerActivity.timingLog;
                // Clears the debug text before opening the dialog. Any exception, such as
                // committing after the activity state is saved, is caught and ignored, leaving the
                // screen unchanged.
                try {
                    playlistsActivity.debugText.getText().clear();
                    FragmentManager fragmentManager = playlistsActivity.getSupportFragmentManager();
                    FragmentTransaction transaction3 = fragmentManager.beginTransaction();
                    transaction3.add(ViewIds.constraintLayoutCVP_containerForDialogs, AllPlaylistsDialog.class, null);
                    transaction3.addToBackStack("CVPlayer->AllPlaylists");
                    transaction3.commit();
                }
                catch (Exception ex) {}
                break;
            }
            // Same as case 2, but it adds CVPQueueDialogFragment under its own back-stack name.
            case 1: {
                final CVPlayerActivity queueActivity = this.activity;
                final String timingLog1 = CVPlayerActivity.timingLog;
                try {
                    queueActivity.debugText.getText().clear();
                    FragmentManager fragmentManager2 = queueActivity.getSupportFragmentManager();
                    FragmentTransaction transaction4 = fragmentManager2.beginTransaction();
                    transaction4.add(ViewIds.constraintLayoutCVP_containerForDialogs, CVPQueueDialogFragment.class, null);
                    transaction4.addToBackStack("CVPlayer->Queue");
                    transaction4.commit();
                }
                catch (Exception ex2) {}
                break;
            }
            // Without a connected service this branch shows an error message of type 2. Without a
            // current song, or with a song lacking a non-empty path, it shows a toast. Only
            // otherwise does it pause or resume playback.
            case 0: {
                final CVPlayerActivity cvPlayerActivity3 = this.activity;
                final String timingLog0 = CVPlayerActivity.timingLog;
                final Object musicService = LoggerFactory.musicService;
                if (musicService != null) {
                    final Object currentSong = LoggerFactory.getCurrentSong();
                    if (currentSong != null) {
                        final Song song = ((PlayingQueueItem)currentSong).song;
                        // Breaking out of this labeled block skips the playback code and falls
                        // through to the "no song" toast.
                        checkSong: {
                            if (song != null) {
                                final String path = song.path;
                                if (path == null || path.isEmpty()) {
                                    break checkSong;
                                }
                                final boolean playing = LoggerFactory.isPlaying();
                                final StringBuilder sb = new StringBuilder();
                                sb.append(".buttonCVP_now_startPause->");
                                String command;
                                if (playing) {
                                    command = "pauseSong";
                                }
                                else {
                                    command = "resumePlaying";
                                }
                                sb.append(command);
                                // Logs which command the button triggers before issuing it.
                                FileUtils.logSetting(cvPlayerActivity3, true, "CVPlAc", 1, sb.toString());
                                if (playing) {
                                    // The service is read again and null-checked before use, so a
                                    // service that disconnected in the meantime is simply skipped.
                                    final Object musicService2 = LoggerFactory.musicService;
                                    if (musicService2 != null) {
                                        final MusicService musicService3 = (MusicService)musicService2;
                                        final String string = "MuPlRem by ";
                                        final StringBuilder sb2 = new StringBuilder();
                                        sb2.append(string);
                                        sb2.append(".buttonCVP_now_startPause");
                                        musicService3.pause2(sb2.toString());
                                    }
                                }
                                else {
                                    final Object musicService4 = LoggerFactory.musicService;
                                    if (musicService4 != null) {
                                        ((MusicService)musicService4).play2("MuPlRemote.resumePlaying by .buttonCVP_now_startPause");
                                    }
                                }
                                // Returning here keeps the "no song" toast below from being shown
                                // after a successful toggle.
                                return;
                            }
                        }
                    }
                    final CVPlayerActivity cvPlayerActivity4 = cvPlayerActivity3;
                    final String englishText = "No song playing queue selected";
                    final String germanText = "Kein Song in der Playing Queue ausgew\u00e4hlt";
                    final String localized = AudioUtil2.pickLocalized(englishText, germanText);
                    GuiUtil.showToastLong(cvPlayerActivity4, localized);
                    return;
                }
                // Reached only when LoggerFactory.musicService is null.
                final String errorText = "Error: Service not connected";
                final String noText = null;
                GuiUtil.showMessageForType(cvPlayerActivity3, noText, errorText, noText, 2);
                return;
            }
        }
    }
}
