/*
 * Keeps one shared manager that runs audio playback on a background thread and keeps the
 * AudioTrack buffer size in shared preferences. startPlaying records the data source, context and
 * output device, sets runFlag and playing for the chosen mode, and starts a thread running
 * TaskRunnable4 when needed. stopPlayback2 clears runFlag, waits briefly for that thread and
 * resets the playback state. setAndGetBufferSize asserts that dataSource is set, so startPlaying
 * must have been called first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

public final class AudioTrackManager {
   public static AudioTrackManager instance = null;
   public boolean playing;
   public boolean ready;
   public boolean initialized;
   public Vector playlist;
   public AudioTrack audioTrack;
   public ConvolutionJob bufferSource;
   public AudioDataHolder renderer;
   public transient Context context;
   public AudioEventListener2 dataSource;
   public AudioDeviceInfo outputDevice;
   public AudioDeviceInfo preferredDevice;
   public boolean runFlag;
   /** While set, the playback loop ends after its current chunk. */
   public volatile boolean userStopFromGUI;
   public Thread playbackThread;

   /**
    * Creates the instance on first call with runFlag true and playing, ready and initialized
    * false; later calls return the same object.
    */
   public static AudioTrackManager getInstance() {
      if (instance == null) {
         AudioTrackManager manager = new AudioTrackManager();
         manager.playing = false;
         manager.ready = false;
         manager.initialized = false;
         manager.renderer = null;
         manager.runFlag = true;
         instance = manager;
      }

      return instance;
   }

   // mode 1 clamps the given size, mode 2 uses a multiple of the minimum, mode 3 clamps the stored size
   public final int setAndGetBufferSize(Context context, int bufferSize, int mode, Vector channels) {
      SharedPreferences preferences = context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
      int sampleRate = SetupPreferenceActivity.getSampleRate(context);
      SignalMixer mixer = SignalMixer.getInstance(context, sampleRate);
      AudioUtil2.checkAssertion("35644 setAndGetBufferSizeInByte darf nur nach startPlayingAllNew() aufgerufen werden.", this.dataSource != null);
      Vector tracks = this.dataSource.createProcessors(null, null, 1);
      // With no channels given, the channel set of the first processor from the data source is
      // used.
      if (channels == null) {
         channels = ((FrequencyGeneratorSettings) tracks.get(0)).channelSet.getChannels();
      }

      int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, ChannelLayout.channelMaskOf(channels), mixer.channelCount);
      // AudioTrack.getMinBufferSize reports failure as ERROR (-1) or ERROR_BAD_VALUE (-2); both
      // are logged and give 0.
      if (minBufferSize != -1 && minBufferSize != -2) {
         int maxBufferSize = channels.size() * (sampleRate * 4);
         boolean changed = false;
         switch (mode) {
            case 1 -> {
               // A request inside [min, max] is returned as is; one below min becomes min and one
               // above max becomes max, then stored. With min 7680, a request of 1000 returns and
               // saves 7680.
               if (bufferSize >= minBufferSize && bufferSize <= maxBufferSize) {
                  changed = false;
               } else {
                  if (bufferSize <= maxBufferSize) {
                     bufferSize = minBufferSize;
                  } else {
                     bufferSize = maxBufferSize;
                  }

                  changed = true;
               }
            }
            case 2 -> {
               // Returns eight times the minimum without reading or writing the preference; a
               // minimum of 7680 gives 61440.
               return minBufferSize * 8;
            }
            case 3 -> {
               // A missing preference reads as 0, which is below the minimum, so the first call
               // stores the minimum; a stored value above the maximum is replaced by the maximum.
               bufferSize = preferences.getInt("pref_parms_audiotrack_buffer_sz", 0);
               if (bufferSize >= minBufferSize && bufferSize <= maxBufferSize) {
                  changed = false;
               } else {
                  if (bufferSize > maxBufferSize) {
                     minBufferSize = maxBufferSize;
                  }

                  bufferSize = minBufferSize;
                  changed = true;
               }
            }
            default -> {
               FileUtils.logError(context, "AudioTrackMgr", "35645 setAndGetBufferSize mode=" + mode, null);
               return 0;
            }
         }

         // Only adjusted values are written back; apply() saves asynchronously.
         if (changed) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("pref_parms_audiotrack_buffer_sz", bufferSize);
            editor.apply();
         }

         return bufferSize;
      } else {
         FileUtils.logError(context, "AudioTrackMgr", "35646 AudioTrack.getMinBufferSize=" + minBufferSize, null);
         return 0;
      }
   }

   public final void startPlaying(Context context, AudioEventListener2 dataSource, String reason, int mode, AudioDeviceInfo outputDevice) {
      StringBuilder message = new StringBuilder("startPlaying ");
      // An unknown mode throws NullPointerException here, before any field is changed.
      String modeName = switch (mode) {
         case 1 -> "DEEP_CLEAN";
         case 2 -> "NEW_WAFEFORM";
         case 3 -> "PARM_CHANGE_DURING_PLAY";
         default -> throw null;
      };
      FileUtils.logInfo(context, "AudioTrackMgr", message.append(modeName).append(" ").append(reason).toString());
      this.dataSource = dataSource;
      this.context = context;
      this.outputDevice = outputDevice;
      // Mode 1 stops playback, waits up to five more seconds for the old thread and drops its
      // reference, so a new thread is always started below. Mode 2 keeps the thread and sets
      // playing; mode 3 keeps it and clears playing.
      switch (mode - 1) {
         case 0 -> {
            Thread thread = this.playbackThread;
            this.stopPlayback2("AudioTrackMgr.startPlayingAllNew");
            this.runFlag = false;
            if (thread != null) {
               try {
                  thread.join(5000L);
               } catch (Exception e) {
                  FileUtils.logInfo(context, "AudioTrackMgr", "65437 " + e.getMessage());
               }
            }

            this.runFlag = true;
            this.playing = true;
            this.playbackThread = null;
         }
         case 1 -> {
            this.runFlag = true;
            this.playing = true;
         }
         case 2 -> {
            this.runFlag = true;
            this.playing = false;
         }
      }

      // A new thread starts when none is referenced or initialized is false; in the second case
      // the previous reference is replaced by the new thread.
      if (this.playbackThread == null || !this.initialized) {
         this.playbackThread = new Thread(new TaskRunnable4(7, this), "AudioTrackMgr");
         this.playbackThread.start();
      }
   }

   public final void stopPlayback2(String reason) {
      FileUtils.logInfo(this.context, "AudioTrackMgr", "stopPlayback(true, " + reason + ")");
      // The join waits at most one second; whether or not the thread has ended by then, its
      // reference is dropped and playing, ready and playlist are reset.
      this.runFlag = false;

      try {
         Thread thread = this.playbackThread;
         if (thread != null) {
            thread.join(1000L);
         }
      } catch (Exception e) {
         FileUtils.logError(this.context, "AudioTrackMgr", "65437 ", e);
      }

      this.playbackThread = null;
      this.playing = false;
      this.ready = false;
      this.playlist = null;
   }
}
