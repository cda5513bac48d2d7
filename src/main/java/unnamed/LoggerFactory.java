/*
 * Static facade over one shared MusicService reference held in musicService. Queue, playback and
 * filter calls read or change that service's state, and most of them do nothing or return defaults
 * while it is null. Queue edits keep playingQueue and originalPlayingQueue in step and then
 * broadcast a queue-changed action through broadcastAndNotify. bindToService starts and binds the
 * service, recording each successful binding in connectionMap. loadConvolutionFilters swaps filter
 * sets on the player's convolution processor, reusing cached filter states where possible.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.player.MusicService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

abstract public class LoggerFactory {

    /**
     * Weak keys: a binding's context stays listed only while something else still references it.
     */
    public final static WeakHashMap connectionMap = new WeakHashMap<>();
    public static MusicService musicService;
    /**
     * Trace of bindToService's steps, reset at the start of each call and written to the error log
     * if that call throws.
     */
    public static String debugLog = "1 ";
    /**
     * Set before the start-retry loop; the loop stops early once this is false again.
     */
    public static boolean handlerWorkaround;


    /**
     * Empties both queues and resets the position to -1, but only when the playing queue has
     * items; an already empty queue yields the debug log line and no broadcast.
     */
    public static void clearQueue2() {
        MusicService musicServicePNLocalRef = musicService;
        if (musicServicePNLocalRef != null) {
            musicServicePNLocalRef.debugLog("clearQueue(_from=0) ");
            if (!musicServicePNLocalRef.playingQueue.isEmpty()) {
                musicServicePNLocalRef.playingQueue.clear();
                musicServicePNLocalRef.originalPlayingQueue.clear();

                musicServicePNLocalRef.setCurrentPosition2(-1);
                String libCallingState = "clearQueue from 0";
                musicServicePNLocalRef.broadcastAndNotify("com.calvirio.hifiapps.queuechanged", libCallingState);
            }
        }
    }

    /**
     * queueOption 1 inserts the songs right after the current position and then calls playNext, 2
     * inserts them there without advancing, and 3 appends them at the end of both queues. With the
     * position at 4, options 1 and 2 insert starting at index 5. Any other option adds nothing but
     * still shows the added message.
     */
    public static void enqueueSongs(AppCompatActivity host, int queueOption, ArrayList songs) {
        String txt;
        if (musicService != null) {

            // An empty list only produces the error toast; no queue is touched.
            if (songs.isEmpty()) {
                txt = "ERROR - no songs to add";
            } else {
                if (queueOption == 1) {
                    musicService.addSongs(getPosition() + 1, songs);
                    musicService.playNext();
                } else if (queueOption == 2) {
                    musicService.addSongs(getPosition() + 1, songs);
                } else if (queueOption == 3) {
                    // append at the end of both queues
                    MusicService musicServicePNLocalRef = musicService;
                    // Each Song is wrapped in its own PlayingQueueItem, and the same item objects
                    // go into both lists, so the two queues share entries.
                    ArrayList queueItems = new ArrayList<>();
                    int size = songs.size();
                    for (int idx = 0; idx < size; idx++) {
                        queueItems.add(new PlayingQueueItem((Song) songs.get(idx)));
                    }
                    musicServicePNLocalRef.playingQueue.addAll(queueItems);
                    musicServicePNLocalRef.originalPlayingQueue.addAll(queueItems);
                    musicServicePNLocalRef.broadcastAndNotify("com.calvirio.hifiapps.queuechanged", "addSongs");
                }
                // One song gives the single-title text; otherwise the count, for example 3, is
                // formatted into the plural text.
                txt = songs.size() == 1 ?
                        musicService.getResources().getString(StringResourceIds.added_title_to_playing_queue) :
                        musicService.getResources().getString(StringResourceIds.added_x_titles_to_playing_queue, songs.size());
            }
            // Shown for both the error and the success text; nothing is shown when the service is
            // null.
            GuiUtil.showToastLong(host, txt);
        }
    }

    public static PlayingQueueItem getCurrentSong() {
        MusicService musicServicePNLocalRef = musicService;
        if (musicServicePNLocalRef != null) {
            return musicServicePNLocalRef.getQueueItem(musicServicePNLocalRef.queuePosition);
        } else {
            // Without a service, a placeholder item is built from Song.EMPTY with a description
            // naming the cause.
            Song song = Song.EMPTY;
            song.description = "musicServicePN == null";
            return new PlayingQueueItem(song);
        }
    }

    public static ArrayList getQueue() {
        if (musicService != null) {
            // Returns the service's own list object, so callers see the live queue and any change
            // they make to it alters that queue.
            return musicService.playingQueue;
        } else {
            // A new empty list on each call while there is no service.
            return new ArrayList<>();
        }
    }

    public static int getPosition() {
        if (musicService != null) {
            return musicService.queuePosition;
        } else {
            // -1 stands for no service, the same value clearQueue2 sets for an emptied queue.
            return -1;
        }
    }

    public static boolean isPlaying() {
        // Assumes player is non-null whenever the service exists.
        return musicService != null && musicService.player.isPlaying2();
    }

    /**
     * cmd 2 copies primaryFilters from drc.decorationConf, cmd 1 switches the active convolver
     * state to drc's filters, and other values do nothing. It requires the service, its player and
     * the player's delegate to exist, and player.extra to be an AudioProcessors. Exceptions are
     * written to the error log with the command name and caller text rather than thrown.
     */
    public static void loadConvolutionFilters(Activity activity, int cmd, OneDrcFolder drc, String libCallingState) {
        if (musicService != null && musicService.player != null && musicService.player.delegate != null) {
            MultiPlayer player = musicService.player;
            AudioProcessors apsPNLocalRef = (AudioProcessors) player.extra;
            ConvolutionProcessor2 convolutionProcessor2PN = apsPNLocalRef.convolutionProcessor;
            try {
                ConvolutionMode2 mode = ConvolutionMode2.V_FR_TD_FOR_DRC;
                if (cmd == 2) {
                    // Done under the MultiPlayer.class lock; a null decorationConf leaves the
                    // current primary filters in place.
                    synchronized (MultiPlayer.class) {
                        SoundConfig soundConfig = drc.decorationConf;
                        if (soundConfig != null) {
                            convolutionProcessor2PN.primaryFilters = soundConfig.primaryFilters;
                        }
                    }
                } else if (cmd == 1) {
                    // Switching happens only once a convolver is active and an input format is
                    // known, since loadFilters is given that format.
                    if (convolutionProcessor2PN.convolverHolder.active != null && convolutionProcessor2PN.inputFormat != null) {

                        // Both class locks are taken in this order and held for the whole lookup,
                        // load and swap.
                        synchronized (LoggerFactory.class) {
                            synchronized (ConvolutionProcessor2.class) {

                                ConvolutionProcessor2.mainStats.logEvent(9, "LOAD_NEW_DRC_FILTERS " + drc.drcDirName);
                                String str = drc.calcHash(activity);
                                // The cache key is drc's hash followed by the mode's string form,
                                // so the same folder in another mode gets its own entry.
                                String key = str + mode;
                                SoftReference mostMinValuesDrcPN = null;

                                // Entries are SoftReferences, so a key can remain after its state
                                // has been collected; get then yields null and a new state is
                                // built.
                                if (convolutionProcessor2PN.cache.containsKey(key)) {

                                    mostMinValuesDrcPN = (SoftReference) convolutionProcessor2PN.cache.get(key);
                                }
                                ConvolverState mostMinValuesDrcPNLocalRef = null;
                                if (mostMinValuesDrcPN != null) {
                                    mostMinValuesDrcPNLocalRef = (ConvolverState) mostMinValuesDrcPN.get();
                                }

                                if (mostMinValuesDrcPNLocalRef == null) {
                                    // there is none at all or the one which is there is not the one to be loaded
                                    mostMinValuesDrcPNLocalRef = new ConvolverState(convolutionProcessor2PN, drc, mode);
                                    // A fresh state replaces any cleared entry under the same key.
                                    convolutionProcessor2PN.cache.put(key, new SoftReference(mostMinValuesDrcPNLocalRef));
                                }

                                // Filters are loaded for the current input format even when the
                                // state came from the cache.
                                boolean reloadFilterSuccess = mostMinValuesDrcPNLocalRef.loadFilters(convolutionProcessor2PN.inputFormat);
                                // The state becomes active whether or not loading succeeded; the
                                // toast and the log event report which it was.
                                convolutionProcessor2PN.convolverHolder.active = mostMinValuesDrcPNLocalRef;
                                String meldung = (reloadFilterSuccess ? "Switched to " : "FAILED to load ") + mostMinValuesDrcPNLocalRef.config.displayName;
                                GuiUtil.showToastLong(activity, meldung);
                                ConvolutionProcessor2.mainStats.logEvent(10, drc.drcDirName + (reloadFilterSuccess ? "" : " ..ERROR"));
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Maps cmd to a name for the error log: 1, 2 and 3 get their own names, anything
                // else gets null.
                String cmdName = cmd == 1 ? "LOAD_NEW_DRC_FILTERS" : cmd == 2 ? "LOAD_NEW_CHANNEL_MIXING_MATRIX" : cmd == 3 ? "PAUSE_TO_PLAY" : "null";
                FileUtils.logError(ApplicationHifiApps.apsManager.appContext, "ConvolutionProcessorHelper", "30830 " + cmdName + " _caller=" + libCallingState + drc, ex);
            }
        }

    }

    /**
     * queueOption 1 inserts the song after the current one and calls playNext, 2 inserts it there
     * without playing, and 3 appends it at the end; with an empty queue all three use addSong2.
     * The added message appears for every option, even one that adds nothing, and a null service
     * gives a service-off toast instead.
     */
    public static void play(final AppCompatActivity host, int queueOption, final Song song) {
        if (musicService != null) {
            if (queueOption == 1) {
                boolean isUiThread = (Looper.myLooper() == Looper.getMainLooper());
                String queueOptionString = queueOption == 1 ? "QP_NOW" : queueOption == 2 ? "QP_NEXT" : queueOption == 3 ? "QP_LATER" : "null";
                // Passes whether this call runs on the main looper to checkAssertion, together
                // with a labelled message.
                AudioUtil2.checkAssertion("23755 play(" + queueOptionString + ") in wrong Thread", isUiThread);
                if (getQueue().isEmpty()) {
                    musicService.addSong2(song);
                } else {
                    // With the current position at 2, the song goes to index 3, directly after the
                    // current song.
                    musicService.addSongAt(getPosition() + 1, song);
                }
                musicService.playNext();
            } else if (queueOption == 2) {
                if (getQueue().isEmpty()) {
                    musicService.addSong2(song);
                } else {
                    musicService.addSongAt(getPosition() + 1, song);
                }
            } else if (queueOption == 3) {
                if (getQueue().isEmpty()) {
                    musicService.addSong2(song);
                } else {
                    // An index equal to the size appends after the last item.
                    musicService.addSongAt(getQueue().size(), song);
                }
            }
            GuiUtil.showToastLong(host, musicService.getResources().getString(StringResourceIds.added_title_to_playing_queue));
        } else {
            GuiUtil.showToastLong(host, "MusicService is off");
        }
    }

    /**
     * Ignores out-of-range positions. Otherwise it removes the item from both queues and then
     * shifts queuePosition so it keeps pointing at the same song, or at a valid neighbour when the
     * current song itself was removed.
     */
    public static void removeSong(int position) {
        if (musicService != null) {
            if (position >= 0 && position < getQueue().size()) {
                MusicService musicServicePNLocalRef = musicService;
                // With shuffleMode 0, the code treats both lists as having the same order and
                // removes the same index from each; when shuffled, the removed item is found in
                // originalPlayingQueue by object.
                if (musicServicePNLocalRef.shuffleMode == 0) {
                    musicServicePNLocalRef.playingQueue.remove(position);
                    musicServicePNLocalRef.originalPlayingQueue.remove(position);
                } else {
                    musicServicePNLocalRef.originalPlayingQueue.remove(musicServicePNLocalRef.playingQueue.remove(position));
                }
                musicServicePNLocalRef.debugLog("rePosition() ");
                int current = musicServicePNLocalRef.queuePosition;
                // Removing a song before the current one shifts the position down: with current 5,
                // removing 2 gives 4. Removing a song after it changes nothing.
                if (position < current) {
                    musicServicePNLocalRef.queuePosition = current - 1;
                } else if (position == current) {
                    // keep the position if a song follows, otherwise step back
                    int size = musicServicePNLocalRef.playingQueue.size();
                    int newPosition = musicServicePNLocalRef.queuePosition;
                    // When current 5 is removed and the queue still has 6 or more items, index 5
                    // now holds the next song and is kept; if 5 was the last index, the position
                    // steps back to 4.
                    if (size > position) {
                        musicServicePNLocalRef.setCurrentPosition2(newPosition);
                    } else {
                        musicServicePNLocalRef.setCurrentPosition2(newPosition - 1);
                    }
                }
                // Broadcast on every valid removal, with the position included in the caller text.
                musicServicePNLocalRef.broadcastAndNotify("com.calvirio.hifiapps.queuechanged", "removeSong " + position);
            }
        }
    }

    /**
     * Starts MusicService and then binds to it with flag 1 (Context.BIND_AUTO_CREATE). It returns
     * a DispatchHolder whose delegate is the wrapping context, or null when binding fails or
     * throws. The callback is wrapped in a BoundServiceConnection, which is stored under that
     * context in connectionMap.
     */
    public static DispatchHolder bindToService(Context context, ServiceConnection callback) {
        DispatchHolder result = null;
        try {
            debugLog = "";
            ContextWrapper ctx = new ContextWrapper(context);
            try {
                debugLog += " 2 ";
                ctx.startService(new Intent(ctx, MusicService.class));
                debugLog += "";
            } catch (Exception ex) {
                // If starting fails, up to three attempts are posted to the main looper through
                // TypedRunnable, each followed by a 300 ms pause; an interrupt during the pause is
                // ignored and the loop goes on.
                debugLog += "Exception " + ex + "\nProbiere Workaround mit Handler...";
                handlerWorkaround = true;
                for (int i = 0; handlerWorkaround && i < 3; i++) {
                    debugLog += "Loop,i=" + i + " ";
                    new Handler(Looper.getMainLooper()).post(new TypedRunnable(context, 4, ctx));
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ie) {

                    }
                    debugLog += "\n...Ende_Loop,i=" + i + " ";
                }
            }

            BoundServiceConnection binder = new BoundServiceConnection(callback);
            // Binding is attempted even after a failed start.
            if (ctx.bindService(new Intent().setClass(ctx, MusicService.class), binder, 1)) {
                connectionMap.put(ctx, binder);
                result = new DispatchHolder(15, false);
                result.delegate = ctx;
            }

        } catch (Exception ex) {
            // Errors are logged with the accumulated trace, and null is returned.
            FileUtils.logError(context, "MusicPlayerRemote", "" + debugLog, ex);
        }
        return result;
    }


}
