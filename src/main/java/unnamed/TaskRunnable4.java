/*
 * Runs one of many small jobs chosen by an integer id, each working on a target object that run()
 * casts to the type that id expects. Most ids do one call, such as unregistering a receiver,
 * resetting a flag or sending a handler message. A few do long work on the calling thread: two
 * blocking audio playback loops, an in-app product query, building the media playback
 * notification, loading emoji font metadata and resetting a bandwidth estimate after a network
 * change. The task keeps no state of its own beyond its id and target; every effect lands on the
 * target's fields or on the objects it reaches. Ids with no case of their own, including 2 and 22,
 * fall through to the notification job.
 */
package unnamed;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.util.Log;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.player.MusicService;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.stream.Collectors;

public final class TaskRunnable4 implements Runnable {
  /**
   * Selects the branch in run(); it is fixed at construction, so one instance always does the same
   * job.
   */
  public final int taskId;

  /**
   * Object the chosen branch acts on; its runtime type must match what that id casts it to, or
   * run() throws ClassCastException.
   */
  public final Object target;

  /**
   * Generic constructor; the caller must pair the id with a target of the matching type.
   */
  public TaskRunnable4(int id, Object target) {
    this.taskId = id;
    this.target = target;
  }

  /**
   * Builds task 19, which dispatches event 1034 through the given player's event notifier; only
   * the player is kept as target.
   */
  public TaskRunnable4(PlayerBase player, int variant) {
    this(19, player);
  }

  /**
   * Builds task 20 with the queued message itself as target, so run() delivers it to its engine;
   * the player argument is not kept.
   */
  public TaskRunnable4(PlayerBase playerBase, QueuedPlayerMessage internalState) {
    this(20, internalState);
  }

  /**
   * Branches once on taskId and returns from inside every case, so cases never fall through into
   * each other.
   */
  @Override
  public void run() {
    switch (taskId) {
      case 0: {
        try {
          // Countdown step: each run lowers the count by one under the latch lock, finishes the
          // latch when it reaches zero, and records a failure when it goes below zero.
          CountdownTracker latch = (CountdownTracker) target;
          synchronized (latch.lock) {
            // A cancelled latch is left untouched, so late runs after cancellation do nothing.
            if (latch.cancelled) {
              return;
            }
            long next = latch.count - 1L;
            latch.count = next;
            if (next == 0L) {
              latch.finish();
            } else if (next < 0L) {
              IllegalStateException failure = new IllegalStateException();
              // Re-entering the same lock is allowed because Java monitors are reentrant, so this
              // nested block cannot deadlock.
              synchronized (latch.lock) {
                latch.failure = failure;
              }
            }
          }
          return;
        } catch (Throwable thrown) {
          // Rethrows whatever was thrown without wrapping it, including checked exceptions,
          // through the generic helper at the end of the class.
          throw rethrowUnchecked(thrown);
        }
      }
      case 1: {
        // Unregisters the receiver stored in the holder's extra field from the context stored in
        // its delegate field; the receiver must have been registered on that context.
        MultiPlayer bind = (MultiPlayer) target;
        ((Context) bind.delegate).unregisterReceiver((BroadcastReceiver) bind.extra);
        return;
      }
      case 3: {
        ((Diagnostics) target).report();
        return;
      }
      case 4: {
        ((TextView) ((MultiTask) target).payload).setText("Err 943741");
        return;
      }
      case 5: {
        // Pushes the latest analysis of every channel to the listener; channelConfigs and
        // channelBuffers are parallel lists, so index i of one must describe the same channel as
        // index i of the other.
        RecordingThread drain = (RecordingThread) ((TaskRunnable) target).target;
        for (int index = 0; index < drain.manager.dataHolder.channelConfigs.size(); index++) {
          Channel channel;
          SpectrumAnalyzer analyzer;
          channel = (Channel) drain.manager.dataHolder.channelConfigs.get(index);
          analyzer = (SpectrumAnalyzer) drain.manager.dataHolder.channelBuffers.get(index);
          // The spectrum goes out before the level values, so a listener sees both updates for a
          // channel in that order.
          drain.bufferListener.onAudioBlock(analyzer.spectrum, channel);
          drain.bufferListener.onMeterLevel(
              analyzer.peakLevel, analyzer.peakFrequency, analyzer.rms, analyzer.level, channel);
        }
        return;
      }
      case 6: {
        WorkerLoop loop = (WorkerLoop) target;
        loop.getClass();
        // Only acts when run on the loop's own thread; posted to any other thread it silently does
        // nothing.
        if (Thread.currentThread() != loop.thread) {
          return;
        }
        loop.dispatch(-1, new ListenerEvent(9));
        return;
      }
      case 7: {
        playWaveform();
        return;
      }
      case 8: {
        ((Activity) target).invalidateOptionsMenu();
        return;
      }
      case 9: {
        // Runs the pending action at most once, then clears it so a second run of this task does
        // nothing.
        PendingRunnableHolder messenger = (PendingRunnableHolder) target;
        if (messenger.pending != null) {
          messenger.pending.run();
          messenger.pending = null;
        }
        return;
      }
      case 10: {
        PendingWork.process((PendingWork) target);
        return;
      }
      case 11: {
        EventNotifier m = (EventNotifier) target;
        m.dispatch(m.currentState(), 1028, new ListenerEvent(12));
        m.store.commit();
        return;
      }
      case 12: {
        RefreshPolicy policy = (RefreshPolicy) target;
        // Refreshes only once the stored elapsed value reaches 300000; for example 299999 skips,
        // 300000 refreshes and resets the counter to 0.
        if (policy.lastRefreshMs >= 300000L) {
          policy.refresher.refresh();
          policy.lastRefreshMs = 0L;
        }
        return;
      }
      case 13: {
        RendererHost renderer = (RendererHost) target;
        // Sends message 10 only when the feature is enabled, the device runs API level 32 or
        // newer, and a player exists and is active; any failed check returns quietly.
        if (!renderer.settings.enabled) {
          return;
        }
        if (Build.VERSION.SDK_INT < 32) {
          return;
        }
        if (renderer.player == null || !renderer.player.active) {
          return;
        }
        if (renderer.base != null) {
          renderer.base.messenger.obtain(10, null).send();
        }
        return;
      }
      case 14: {
        ((ControllerHolder) target).controller.flush();
        return;
      }
      case 15: {
        ((CVPQueueDialogFragment) target).isViewCreated = false;
        return;
      }
      case 16: {
        ((BurstDialogFragment) target).initializing = false;
        return;
      }
      case 17: {
        // Blocking playback loop for the mix dialog: it opens a streaming 16-bit track, keeps
        // writing chunks while bit 0 of playMode is set, and reports underruns to the UI thread.
        AudioTrackManager2 task = (AudioTrackManager2) target;
        DrcMixDialog d = (DrcMixDialog) task.owner;
        AppCompatActivity activity = d.host;
        int channelMask;
        int rawEncoding;
        AudioTrack track;
        try {
          try {
            // Raises this thread to audio priority (-16) so the write loop is less likely to
            // starve the track.
            android.os.Process.setThreadPriority(-16);
            FrameLayout2 trackData = d.selectedEntry.wav;
            // Falls back to the second entry's data when no entry is selected.
            if (trackData == null) {
              trackData = d.mpEntry.wav;
            }
            Vector channels = trackData.readChannels(activity);
            int depthBytes = trackData.bytesPerSample;
            channelMask = ChannelLayout.channelMaskOf(channels);
            // Only 16-bit input is accepted; any other sample width shows an error box on the UI
            // thread and ends the task before a track is created.
            if (depthBytes != 2) {
              GuiUtil.showMessageBoxOnUiThread(
                  activity,
                  "ERROR",
                  AudioUtil2.pickLocalized(
                      "The audio file must be coded in 16 bit.",
                      "Die Audiodatei muss 16 Bit codiert sein bytesPerSample=" + depthBytes));
              d.zoomedIn = false;
              return;
            }
            // Chunk length in frames is the larger of the platform's minimum buffer in frames plus
            // one and a twentieth of a second; for example at 48000 Hz stereo with a 15376-byte
            // minimum, 15376 / 4 + 1 = 3845 beats 48000 / 20 = 2400, so 3845 frames.
            d.playChunkLength =
                Math.max(
                    AudioTrack.getMinBufferSize(
                                d.sampleRate,
                                channelMask,
                                AudioFormat.ENCODING_PCM_16BIT)
                            / (channels.size() * depthBytes)
                        + 1,
                    d.sampleRate / 20);
            AudioAttributes attrs =
                new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build();
            int sessionId =
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
            AudioFormat format =
                new AudioFormat.Builder()
                    .setChannelMask(channelMask)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(d.sampleRate)
                    .build();
            // Track buffer is two chunks in bytes; with 3845 frames, 2 channels and 2 bytes per
            // sample that is 15380 bytes per chunk and 30760 for the track.
            int bufferBytes = d.playChunkLength * channels.size() * depthBytes;
            track =
                new AudioTrack(
                    attrs, format, bufferBytes * 2, AudioTrack.MODE_STREAM, sessionId);
            // From here this variable holds the last underrun count already reported, starting at
            // zero.
            rawEncoding = 0;
          } catch (Exception thrown) {
            FileUtils.logError(activity, "DialogDrcMix", "57415 ", thrown);
            d.zoomedIn = false;
            return;
          }
          while (true) {
            int underrun;
            String label;
            long stamp;
            try {
              // Clearing bit 0 of playMode from another thread is the stop signal: the next pass
              // releases the track and returns.
              if ((d.playMode & 1) != 0) {
                d.zoomedIn = true;
                short[] buffer = d.readPlayChunk();
                // A short write is logged through the rate-limited logger rather than treated as
                // fatal.
                int written = track.write(buffer, 0, buffer.length);
                if (written != buffer.length) {
                  FileUtils.logErrorLimited(
                      d.host,
                      "DialogDrcMix",
                      "46513 written=" + written + " len=" + buffer.length,
                      null,
                      "46513",
                      3);
                }
                underrun = track.getUnderrunCount();
              } else {
                track.release();
                d.zoomedIn = false;
                return;
              }
              // A new underrun since the last pass sends its count as a label to the UI; otherwise
              // the UI still gets an update with a null label and a fresh timestamp.
              if (underrun > rawEncoding) {
                label = "Underrun " + track.getUnderrunCount();
                rawEncoding = track.getUnderrunCount();
                stamp = System.currentTimeMillis();
                activity.runOnUiThread(new DeferredUiAction(d, label, stamp, 2));
              } else {
                stamp = System.currentTimeMillis();
                activity.runOnUiThread(new DeferredUiAction(d, null, stamp, 2));
              }
              // play() follows each write, so the first chunk is queued before playback starts.
              track.play();
            } catch (Exception thrown) {
              // Any failure inside the loop releases the track before logging and clearing the
              // busy flag.
              track.release();
              FileUtils.logError(activity, "DialogDrcMix", "57415 ", thrown);
              d.zoomedIn = false;
              return;
            }
          }
        } catch (Throwable thrown) {
          // Errors outside the inner handlers still clear the busy flag before propagating
          // unchanged.
          d.zoomedIn = false;
          throw thrown;
        }
      }
      case 18: {
        // Refreshes the audio session id: a new id is generated and, only if it differs from the
        // held one, stored and announced on two handlers.
        PlaybackPosition task = (PlaybackPosition) target;
        int sessionId;
        int current;
        PlaybackHolder existing;
        SessionUpdate event;
        HandlerMessenger dispatcher;
        PooledMessage msg;
        existing = task.audioHolder;
        sessionId =
            XmlParsing.getAudioManager(task.context).generateAudioSessionId();
        // generateAudioSessionId returns -1 (AudioManager.ERROR) on failure; it is stored as 0 so
        // comparisons and listeners see a non-negative id.
        if (sessionId == -1) {
          sessionId = 0;
        }
        current = (Integer) existing.get();
        if (current == sessionId) {
          return;
        }
        existing.value = sessionId;
        event = new SessionUpdate(existing, sessionId, 0);
        dispatcher = (HandlerMessenger) existing.owner;
        // The update is posted only while the owner's looper thread is alive, so a stopped thread
        // gets nothing.
        if (dispatcher.handler.getLooper().getThread().isAlive()) {
          dispatcher.post(event);
        }
        dispatcher = task.playState.messenger;
        dispatcher.getClass();
        msg = HandlerMessenger.obtain();
        msg.message =
            dispatcher.handler.obtainMessage(40, sessionId, 0);
        msg.message.getClass();
        // Message 40 carries the new id in arg1 and jumps the queue so it is handled before
        // messages already waiting; the pooled wrapper is recycled once the Message is sent.
        dispatcher.handler.sendMessageAtFrontOfQueue(msg.message);
        msg.recycle();
        return;
      }
      case 19: {
        // Notifies listeners with event code 1034 and a ListenerEvent of kind 5, using the
        // notifier's current state.
        EventNotifier notifier = ((PlayerBase) target).eventNotifier;
        notifier.dispatch(
            notifier.currentState(),
            1034,
            new ListenerEvent(5));
        return;
      }
      case 20: {
        QueuedPlayerMessage wrapper = (QueuedPlayerMessage) target;
        try {
          synchronized (wrapper) {
          }
          try {
            // markDone(true) runs in finally, so the message is marked done even when delivery
            // throws.
            wrapper.engine.deliver(wrapper.what, wrapper.arg);
          } finally {
            wrapper.markDone(true);
          }
        } catch (PlaybackFailure thrown) {
          Log.e(
              "ExoPlayerImplInternal",
              "Unexpected error delivering message on external thread.",
              thrown);
          throw new RuntimeException(thrown);
        }
        return;
      }
      case 21: {
        loadEmojiMetadata();
        return;
      }
      case 23: {
        HtmlDialogFragment html = (HtmlDialogFragment) target;
        // Loads the stored HTML into the web view as UTF-8 text.
        html.webView.loadData(html.htmlText, "text/html", "UTF-8");
        return;
      }
      case 24: {
        // Builds the list of product ids for the current app mode and starts an asynchronous
        // details query; results arrive through the AudioTrackManager2 callback created on the
        // purchase manager.
        PurchaseManager purchase = (PurchaseManager) target;
        purchase.getClass();
        TypedHolder2 buildConfig = SetupPreferenceActivity.getBuildConfig();
        buildConfig.getClass();
        ArrayList internet = new ArrayList<>();
        // Each listed mode ordinal gets its own fixed set of ids; any other ordinal throws
        // NoSuchElementException, so a new mode must be added here before it can query products.
        switch (((AppMode) buildConfig.data).ordinal()) {
          case 0:
            {
              internet.add("sp_setup.bass");
              internet.add("sp_setup.eq_lev_prec");
              internet.add("sp_setup.all");
              break;
            }
          case 4:
            {
              internet.add("car_setup.multiple_m");
              internet.add("car_setup.sp_wf");
              internet.add("car_setup.all");
              internet.add("cvplayer.pro");
              break;
            }
          case 5:
            {
              internet.add("sp_setup.bass");
              internet.add("sp_setup.eq_lev_prec");
              internet.add("sp_setup.all");
              internet.add("ra_meter.multiple_m");
              internet.add("ra_meter.sp_wf");
              internet.add("ra_meter.export");
              internet.add("ra_meter.eq_t60");
              internet.add("ra_meter.all");
              internet.add("car_setup.multiple_m");
              internet.add("car_setup.sp_wf");
              internet.add("car_setup.all");
              break;
            }
          case 11:
            {
              internet.add("ra_meter.multiple_m");
              internet.add("ra_meter.sp_wf");
              internet.add("ra_meter.export");
              internet.add("ra_meter.eq_t60");
              internet.add("ra_meter.all");
              break;
            }
          case 20:
            {
              internet.add("cvplayer.pro");
              break;
            }
          default:
            {
              throw new NoSuchElementException("46346 ");
            }
        }
        // When the build config position is 1, the test product ids are appended to the mode's
        // list.
        if (buildConfig.position == 1) {
          internet.add("android.test.purchased");
          internet.add("android.test.canceled");
          internet.add("android.test.refunded");
          internet.add("android.test.item_unavailable");
          internet.add("sp_setup.test.1");
          internet.add("sp_setup.test.2");
          internet.add("sp_setup.test.3");
          internet.add("sp_setup.test.4");
          internet.add("sp_setup.test.5");
        }
        // Each id becomes a Product of type "inapp"; the checks below guard the request that the
        // query needs.
        List queryList = (List) internet.stream().map(id -> new Product((String) id, "inapp")).collect(Collectors.toList());
        ConvolverHolder request = new ConvolverHolder();
        if (queryList == null || queryList.isEmpty()) {
          FileUtils.logError(null, "PurchaseManager", "Product list cannot be empty.", null);
          return;
        }
        HashSet types = new HashSet<>();
        // Every product here is given the same type, so the type set has one entry and the
        // mixed-type check passes for any list built above.
        for (Product item : (List<Product>) queryList) {
          item.getClass();
          types.add("inapp");
        }
        if (types.size() > 1) {
          FileUtils.logError(null, "PurchaseManager", "All products should be of the same product type.", null);
          return;
        }
        // The query gets an immutable copy of the list, so later changes to queryList do not reach
        // the request.
        request.items = FrozenList.copyOf(queryList);

        if (request.items == null) {
          FileUtils.logError(null, "PurchaseManager", "Product list must be set to a non empty list.", null);
          return;
        }
        TypedDelegate list = new TypedDelegate(request);
        purchase.billingClient.queryAsync(list, new AudioTrackManager2(purchase));
        // Records the query start with a timestamp in the manager's in-memory log after the query
        // is issued.
        PurchaseManager.log.append("\n" + PurchaseManager.timeFormat.format(new Date()) + " startQueryInternetProducts2023\n");
        return;
      }
      case 25: {
        ((MusicService) ((BecomingNoisyListener) target).service).pause2("ACTION_AUDIO_BECOMING_NOISY");
        return;
      }
      case 26: {
        MusicService svc = (MusicService) ((DelayLTRunnable) target).service;
        // Saves the position first, so the playback state and the broadcast sent next reflect it.
        svc.savePositionInTrack2();
        svc.updatePlaybackState();
        svc.sendMusicBroadcast("com.calvirio.hifiapps.playstatechanged", "ThrottledSeekHandler.1");
        return;
      }
      case 27: {
        refreshNetworkCountry();
        return;
      }
      case 28: {
        ConnectionTracker connection = (ConnectionTracker) target;
        // Lowers the open-connection counter by one; it is not checked here, so each run must
        // match an earlier increment.
        connection.pending--;
        return;
      }
      default: {
        // Rebuilds the playing notification from the service's current queue item; any exception
        // is caught and logged with the stopped flag, so a failure leaves the previous
        // notification fields as they were.
        PlayingNotificationImpl notificationManager = (PlayingNotificationImpl) target;
        try {
          // Cleared before any work so a later stop can be told apart from this rebuild.
          notificationManager.stopped = false;
          Song track = ((MusicService) notificationManager.service)
              .getQueueItem(((MusicService) notificationManager.service).queuePosition).song;
          notificationManager.mediaSession =
              ((MusicService) notificationManager.service).mediaSessionManager;
          notificationManager.smallView =
              new RemoteViews(
                  ((MusicService) notificationManager.service).getPackageName(),
                  LayoutResources.cvp_notification);
          notificationManager.bigView =
              new RemoteViews(
                  ((MusicService) notificationManager.service).getPackageName(),
                  LayoutResources.cvp_notification_big);
          // The small view hides its title block only when both title and artist are empty;
          // otherwise it shows both, even if one is empty.
          if (TextUtils.isEmpty(track.title) && TextUtils.isEmpty(track.artist)) {
            notificationManager.smallView.setViewVisibility(
                ViewIds.cvpn_media_titles, View.INVISIBLE);
          } else {
            notificationManager.smallView.setViewVisibility(
                ViewIds.cvpn_media_titles, View.VISIBLE);
            notificationManager.smallView.setTextViewText(
                ViewIds.cvpn_title, track.title);
            notificationManager.smallView.setTextViewText(
                ViewIds.cvpn_text, track.artist);
          }
          // The big view also shows the album, so it hides its titles only when title, artist and
          // album are all empty.
          if (TextUtils.isEmpty(track.title)
              && TextUtils.isEmpty(track.artist)
              && TextUtils.isEmpty(track.album)) {
            notificationManager.bigView.setViewVisibility(
                ViewIds.cvpn_media_titles, View.INVISIBLE);
          } else {
            notificationManager.bigView.setViewVisibility(
                ViewIds.cvpn_media_titles, View.VISIBLE);
            notificationManager.bigView.setTextViewText(
                ViewIds.cvpn_title, track.title);
            notificationManager.bigView.setTextViewText(
                ViewIds.cvpn_text, track.artist);
            notificationManager.bigView.setTextViewText(
                ViewIds.cvpn_text2, track.album);
          }
          notificationManager.updateRemoteViews(notificationManager.smallView, notificationManager.bigView);
          Intent launch = new Intent(((MusicService) notificationManager.service), CVPlayerActivity.class);
          launch.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // Tapping the notification opens the player activity; NEW_TASK is needed because a
          // service starts it, and CLEAR_TOP reuses an existing instance.
          PendingIntent openPlayer =
              PendingIntent.getActivity(
                  ((MusicService) notificationManager.service), 0, launch, PendingIntent.FLAG_IMMUTABLE);
          // Dismissing the notification fires the quit-service action.
          PendingIntent quitIntent =
              PlayingNotificationImpl.createAction(
                  ((MusicService) notificationManager.service),
                  "com.calvirio.hifiapps.quitservice",
                  null);
          NotificationParams params =
              new NotificationParams(((MusicService) notificationManager.service), "cvplayer_notification");
          params.notification.icon = R.drawable.ic_song_note_icon;
          params.contentIntent = openPlayer;
          params.notification.deleteIntent = quitIntent;
          params.category = "service";
          params.priority = 2;
          params.visibility = Notification.VISIBILITY_PUBLIC;
          params.setMediaStyle(2, notificationManager.mediaSession);
          String notificationMode =
              ((MusicService) notificationManager.service)
                  .getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE)
                  .getString("pref_cvplayer_notification", "");
          // The custom small and big views are attached only for the two graphic modes; any other
          // preference value, including the empty default, leaves the standard media layout.
          if ("big_graphic_notification".equals(notificationMode)
              || "small_graphic_notification".equals(notificationMode)) {
            params.notification.contentView = notificationManager.smallView;
            params.bigContentView = notificationManager.bigView;
          }
          // The notification is built before the cover art loads; applyArtwork then gets the
          // bitmap, or null when no art is found for the album.
          notificationManager.builtNotification = params.build();
          ((MusicService) notificationManager.service).getResources()
              .getDimensionPixelSize(ResDimen.notification_big_image_size);
          Bitmap artwork =
              CoverArtUtils.loadCoverArt(
                  ((MusicService) notificationManager.service), track.albumId);
          if (artwork != null) {
            notificationManager.applyArtwork(artwork);
          } else {
            notificationManager.applyArtwork(null);
          }
        } catch (Exception failure) {
          FileUtils.logError(
              ((MusicService) notificationManager.service), "PlayingNotificationImpl", "43950 stopped=" + notificationManager.stopped, failure);
        }
        return;
      }
    }
  }

  private final void playWaveform() {
    // Blocking generator playback: it sets up the mixer and track, then loops while runFlag is
    // set, feeding each block to the track, the renderer and an optional recording sink.
    AudioTrackManager manager = (AudioTrackManager) this.target;
    try {
      // Audio thread priority (-16) keeps the write loop ahead of the track's buffer drain.
      android.os.Process.setThreadPriority(-16);
      int sr = SetupPreferenceActivity.getSampleRate(manager.context);
      SignalMixer mixer = SignalMixer.getInstance(manager.context, sr);
      Vector settings =
          manager
              .dataSource
              .createProcessors(null, null, 1);
      Vector channelSet = ((FrequencyGeneratorSettings) settings.get(0)).channelSet.getChannels();
      manager.renderer = new AudioDataHolder(manager.context, sr * 5, channelSet, null);

      int channelConfig = ChannelLayout.channelMaskOf(channelSet);
      AudioAttributes attrs =
          new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
              .build();
      int sessionId =
          ((AudioManager)
                  manager.context.getSystemService(Context.AUDIO_SERVICE))
              .generateAudioSessionId();
      AudioFormat format =
          new AudioFormat.Builder()
              .setChannelMask(channelConfig)
              .setEncoding(mixer.channelCount)
              .setSampleRate(sr)
              .build();
      int bufSize;
      try {
        // Opens the track with the size for mode 3; if construction throws, it retries once with
        // the size for mode 2, and a second failure shows the first error and ends playback.
        bufSize = manager.setAndGetBufferSize(manager.context, 0, 3, null);
        manager.audioTrack = new AudioTrack(attrs, format, bufSize, AudioTrack.MODE_STREAM, sessionId);
      } catch (Exception e1) {
        try {
          manager
              .dataSource
              .showToast("Opening audio for play faild. Starting 2nd trial with other Buffersize...");
          bufSize = manager.setAndGetBufferSize(manager.context, 0, 2, null);
          manager.audioTrack = new AudioTrack(attrs, format, bufSize, AudioTrack.MODE_STREAM, sessionId);
        } catch (Exception e2) {
          manager
              .dataSource
              .showToast("Can't play audio: Your Android system reports the following error: "
                      + e1.getLocalizedMessage());
          manager.ready = false;
          return;
        }
      }
      // A preferred output device is applied when set; refusal is shown as a toast but playback
      // goes on.
      if (manager.outputDevice != null) {
        if (!manager.audioTrack.setPreferredDevice(manager.outputDevice)) {
          manager.dataSource.showToast("AudioTrack: setPreferredDevice FAILED");
        }
      }
      // Block length in shorts is half the byte buffer, rounded down to a multiple of 4 and then
      // of the channel count; for example 7688 bytes give 1922, then 1920, which 2 or 3 channels
      // divide evenly.
      int bufferFrames = bufSize / 2 / 2;
      bufferFrames -= bufferFrames % 4;
      bufferFrames -= bufferFrames % channelSet.size();
      mixer.setSources(manager.context, settings);

      manager.playlist = new Vector<>();
      long nextDeadlineNs = System.nanoTime();
      // Duration of one block in nanoseconds; 1920 shorts over 2 channels at 48000 Hz is 960
      // frames, so 20000000 ns (20 ms).
      long chunkNanos = (long) (1000000000L * bufferFrames / ((channelSet.size()+0.0)*sr));
      int channel = 0;
      long posPerChannel = 0;
      int underruns = 0;
      boolean firstWrite = true;

      long lastPrintStartTime = 0;
      long lastPrintStartPos = 0;
      // runFlag is the outer stop signal; ready is set true on each pass and false once the loop
      // ends.
      while (manager.runFlag) {
        manager.ready = true;
        short[] samples = new short[bufferFrames];
        Vector skipStartCounts = new Vector<Integer>();
        PlayState nextSamplesState;
        // playing set means a new waveform starts in this block; it is cleared after the first
        // block, so later blocks continue the same waveform.
        if (manager.playing) {
          // Mode 5 plays one channel at a time: only the current channel gets full weight.
          if (((WaveGenerator) mixer.sources.get(0)).params.waveform == 5) {
            // Waveform 5 plays one channel at a time: the current channel's gain is 1 and all
            // others 0.
            AudioChannelConfig cs = ((WaveGenerator) mixer.sources.get(0)).params.channelSet;
            for (int i = 0; i < ((SpeakerEntry[]) cs.extra).length; i++) {
              ((SpeakerEntry[]) cs.extra)[i].gain = i == channel ? 1.0 : 0.0;
            }
          }
          nextSamplesState =
              mixer.getNextSamples(
                  channel,
                  posPerChannel,
                  samples,
                  skipStartCounts,
                  sr,
                      manager.playing,
                  manager.dataSource,
                  manager.context,
                  "atm_1");
          long nowWatMillis = System.currentTimeMillis();
          FileUtils.logInfo(manager.context,
              "AudioTrackMgr",
              "startNewWaveform wgh="
                  + mixer.describe(manager.context)
                  + " channel="
                  + channel
                  + " posPerCh0="
                  + posPerChannel
                      + ((lastPrintStartTime == 0) ? "" : (" deltaPosMono="+(posPerChannel-lastPrintStartPos)+"samples. deltaTime="+
                          String.format(Locale.ENGLISH,"%.3f s",
                  (nowWatMillis-lastPrintStartTime)/1000.0)
                  + " deltaTime*SR="+((int)((nowWatMillis-lastPrintStartTime)*sr)/1000)
                  +"samples. SR="+sr))
          );
          // The block length must divide evenly by the channel count, or per-channel positions
          // below would drift.
          AudioUtil2.checkAssertion("26435 a "+samples.length+" % "+channelSet.size(), samples.length % channelSet.size() == 0);
          manager.userStopFromGUI = false;
          manager.playing = false;
          // The per-channel start position of each new waveform is kept in the playlist.
          manager.playlist.add(posPerChannel);
          lastPrintStartTime = nowWatMillis;
          lastPrintStartPos = posPerChannel;
        } else {
          AudioUtil2.checkAssertion("26435 b "+samples.length+" % "+channelSet.size(), samples.length % channelSet.size() == 0);
          nextSamplesState =
              mixer.getNextSamples(
                  channel,
                  posPerChannel,
                  samples,
                  skipStartCounts,
                  sr,
                      manager.playing,
                  manager.dataSource,
                  manager.context,
                  "atm_2");
        }
        // Position advances in per-channel samples: a 1920-short block over 2 channels adds 960.
        long numCh0 = samples.length / channelSet.size();
        posPerChannel += numCh0;
        Vector samplesSkip = new Vector<Integer>(skipStartCounts.size());
        for (Integer x : (Vector<Integer>) skipStartCounts) {
          // Skip counts from the mixer are doubled before reaching the renderer.
          samplesSkip.add(x * 2);
        }

        // Each block is stamped with a deadline one block length after the previous one.
        nextDeadlineNs  += chunkNanos;
        manager.renderer.addChunk(nextDeadlineNs, samples, samplesSkip, channelSet, "ATrackMgr");

        if (manager.audioTrack.getUnderrunCount() > underruns) {
          underruns = manager.audioTrack.getUnderrunCount();
          manager
              .dataSource
              .showToast("AudioTrack underrun " + manager.audioTrack.getUnderrunCount());
          FileUtils.logErrorLimited(
              manager.context,
              "AudioTrackMgr",
              "46581 audioTrack.getUnderrunCount()=" + manager.audioTrack.getUnderrunCount(),
              null,
              "46581",
              3);
        }
        // The full block is written; a short write is logged, but the loop goes on.
        int written = manager.audioTrack.write(samples, 0, bufferFrames);
        if (written != bufferFrames) {
          FileUtils.logError(manager.context, "AudioTrackMgr", "46583 " + "written=" + written + " len=" + bufferFrames, null);
        }
        // Playback starts only after the first block is queued, and the routed device is read then
        // so the toast can name it.
        if (firstWrite) {
          manager.audioTrack.play();
          manager.preferredDevice = manager.audioTrack.getRoutedDevice();
          manager
              .dataSource
              .showToast("Playing on " + ((manager.preferredDevice == null) ?
                  "UNKNOWN" : manager.preferredDevice.getProductName().toString()));
          firstWrite = false;
        }

        // Blends the scheduled deadline toward the current time, 30% now and 70% schedule, so
        // timestamps follow real time without jumping.
        nextDeadlineNs = (long) (System.nanoTime() * 0.3 + nextDeadlineNs  * 0.7);
        // A GUI stop ends the loop only after the current block has been written.
        if (manager.userStopFromGUI) {
          break;
        }

        // When a log sweep finishes on a channel and more channels remain, the next channel starts
        // on the next pass, except for waveform 6.
        if ((nextSamplesState == PlayState.LOGSWEEP_DONE)
            && (channel + 1 < channelSet.size())
            && (6 != ((WaveGenerator) mixer.sources.get(0)).params.waveform)) {
          channel++;
          manager.playing = true;
        } else if (((nextSamplesState == PlayState.FINITE_WAVE_ENDED)
                || (nextSamplesState == PlayState.LOGSWEEP_DONE))
            && (((WaveGenerator) mixer.sources.get(0)).params.looping
                || (nextSamplesState == PlayState.LOGSWEEP_DONE))) {
          new Handler(Looper.getMainLooper())
                .post(
                    new DeferredUiAction(
                        manager,
                        mixer, posPerChannel,
                        0));
          channel = 0;
        }
        if (manager.bufferSource != null) {
          // Blocks are recorded only while the position is under 60 × sample rate per-channel
          // samples; at or past that, finish is called instead.
          if (posPerChannel < 60L * sr) {
            manager.bufferSource.writeSamples(samples, bufferFrames);
          } else {
            manager.bufferSource.finish(manager.context);
          }
        }
      }
      manager.ready = false;

      FileUtils.logInfo(manager.context,
          "AudioTrackMgr", " After PLAY-LOOP "
              + " mShouldContinuePlay=" + manager.runFlag
              + " userStopFromGUI=" + manager.userStopFromGUI);
      // The track is released and any recording finished when the loop ends, on the normal path
      // here and also on the catch path.
      manager.audioTrack.release();
      if (manager.bufferSource != null) {
        manager.bufferSource.finish(manager.context);
        manager.bufferSource = null;
      }
    } catch (Exception e) {
      // On failure the track and recording sink are released and closed as on the normal path, and
      // the error is shown to the user.
      manager.ready = false;
      if (manager.audioTrack != null) {
        manager.audioTrack.release();
      }
      if (manager.bufferSource != null) {
        manager.bufferSource.finish(manager.context);
        manager.bufferSource = null;
      }
      FileUtils.logError(manager.context, "AudioTrackMgr", "57411 ", e);
      manager
          .dataSource
          .showToast("Your Android system reports the following error: "
                  + e.getLocalizedMessage());
    }
  }

  /**
   * Loads emoji font metadata and reports the result to the loader's callback; a null callback
   * means nobody is waiting, so nothing is fetched.
   */
  private final void loadEmojiMetadata() {
    EmojiFontLoader loader = ((EmojiFontLoader) target);
    synchronized (loader.lock) {
      if (loader.callback == null) {
        return;
      }
    }
    try {
      FontResult result = loader.fetchFont();
      int resultCode = result.resultCode;
      if (resultCode == 2) {
        synchronized (loader.lock) {
        }
      }
      // Any fetch result other than 0 becomes an exception, so it goes to onFailed through the
      // catch below.
      if (resultCode != 0) {
        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
      }
      Typeface typeface;
      EmojiMetadataRepo repo;
      try {
        // Each trace section opened here is closed in a finally block, so sections stay paired
        // even when a step throws.
        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
        loader.fontHelper.getClass();
        FontResult[] fonts = new FontResult[] {result};
        Trace.beginSection("TypefaceCompat.createFromFontInfo");
        try {
          typeface = TypefaceFactory.impl.create(loader.context, fonts, 0);
        } finally {
          Trace.endSection();
        }
        MappedByteBuffer buffer =
            FontFileUtil.map(loader.context, result.uri);
        // Both the typeface and the mapped font file are needed to build the repository; if either
        // is missing it fails.
        if (buffer == null || typeface == null) {
          throw new RuntimeException("Unable to open file.");
        }
        try {
          Trace.beginSection("EmojiCompat.MetadataRepo.create");
          repo = new EmojiMetadataRepo(typeface, buffer);
        } finally {
          Trace.endSection();
        }
      } finally {
        Trace.endSection();
      }
      // The callback is checked again under the lock because it can be cleared while the font
      // loads; cleanUp runs after both success and failure.
      synchronized (loader.lock) {
        if (loader.callback != null) {
          loader.callback.onLoaded(repo);
        }
      }
      loader.cleanUp();
      return;
    } catch (Throwable t) {
      synchronized (loader.lock) {
        if (loader.callback != null) {
          loader.callback.onFailed(t);
        }
      }
      loader.cleanUp();
    }
  }

  private final void refreshNetworkCountry() {
    // The callback is held weakly; once collected, this task does nothing.
    WeakCallbackHolder weakCallbackHolder = ((WeakCallbackHolder) target);
    Callback callback = (Callback)
        weakCallbackHolder.callbackRef.get();
    if (callback != null) {
      // The current network type is read before taking the estimator lock.
      int currentNetwork = weakCallbackHolder.config.currentState();
      BandwidthEstimator m = callback.estimator;
      synchronized (m) {
      // Only acts when no type is recorded yet or resets are enabled, and then only if the type
      // changed or the country is still unknown.
      if (m.networkType == 0 || m.resetOnNetworkTypeChange) {
        if (m.networkType != currentNetwork || m.countryCode == null) {
          m.networkType = currentNetwork;
          // Types 0, 1 and 8 update the stored type but keep the current estimate and sample
          // counters.
          if (currentNetwork != 1
              && currentNetwork != 0
              && currentNetwork != 8) {
            // Country is resolved once: the network country code from telephony when available and
            // non-empty, else the default locale's country.
            if (m.countryCode == null) {
              String country;
              Context context = m.context;
              TelephonyManager tm;
              String networkCountry;
              if (context != null
                  && (tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
                  && !TextUtils.isEmpty(networkCountry = tm.getNetworkCountryIso())) {
                country = XmlParsing.normalizeCountry(networkCountry);
              } else {
                country =
                    XmlParsing
                        .normalizeCountry(
                            Locale
                                .getDefault()
                                .getCountry());
              }
              m.countryCode = country;
            }
            m.bitrateEstimate =
                m.initialBitrateEstimate(currentNetwork);
            m.clock.getClass();
            long nowMs = SystemClock.elapsedRealtime();
            // Elapsed time is reported only while streams are active; with none it is 0, and the
            // byte count of the open sample is still passed along.
            int durationMs = m.streamCount > 0 ? (int) (nowMs - m.sampleStartTimeMs) : 0;
            m.notifySample(durationMs, m.sampleBytesTransferred, m.bitrateEstimate);
            // All transfer counters restart from now, so samples from the old network do not feed
            // the new estimate.
            m.sampleStartTimeMs = nowMs;
            m.sampleBytesTransferred = 0L;
            m.totalBytesTransferred = 0L;
            m.totalElapsedTimeMs = 0L;
            WeightedSampleWindow percentiles = m.slidingWindow;
            ((ArrayList) percentiles.samples)
                .clear();
            // Clearing the samples and resetting sort order, index and total weight empties the
            // window before new samples arrive.
            percentiles.currentSortOrder = -1;
            percentiles.nextSampleIndex = 0;
            percentiles.totalWeight = 0;
          }
        }
      }
      }
    }
  }

  /**
   * Rethrows any Throwable unchecked: the cast to the type variable is erased at runtime, so
   * checked exceptions pass through without being declared or wrapped.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}
