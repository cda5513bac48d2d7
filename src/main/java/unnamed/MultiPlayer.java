/*
 * General-purpose holder whose four untyped fields are given a different meaning by each
 * constructor. Its methods cast those fields back to whatever the matching constructor stored. The
 * roles include an extractor output that caches wrapped type-3 tracks, a track-candidate factory,
 * a cached SharedPreferences string, an ExoPlayer controller with main-thread checks, a Custom
 * Tabs intent builder, a Spatializer tracker, and a bounded key registry that schedules one task
 * at a time. Calling a method meant for another role fails with ClassCastException or
 * NullPointerException.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiPlayer implements ExtractorOutput, TrackInfoFactory, ExtractorSink {

    /**
     * Primary object, depending on role: the wrapped extractor output or sink, selector context,
     * preference key, ExoPlayer, VIEW intent, float matrix, Spatializer, or
     * AtomicMarkableReference over the key map.
     */
    public Object delegate;

    /**
     * Role-dependent flag. It is set once a track type other than 3 or 5 is opened, marks the
     * preference as loaded, marks an opened playback session, carries the instant-apps option,
     * records a nonzero immersive level, or selects the larger key-map capacity.
     */
    public boolean active;

    /**
     * Companion object, depending on role: text parser factory or provider, selection parameters,
     * cached preference value, TabDefaults, second float matrix, spatializer Handler, or the
     * AtomicReference holding the pending DelayedRedraw.
     */
    public Object extra;

    /**
     * Store, depending on role: SparseArray of cached type-3 wrappers keyed by track id,
     * per-renderer support array, PreferenceSource, WeakReference to a Context, ActivityOptions,
     * Allocator, SpatializerListener, HandlerMessenger, or UserMetadataStore.
     */
    public Object sink;

    public MultiPlayer() {}

    @Override
    public void seekMap(SeekableSource seekMap) {
        ((ExtractorOutput) this.delegate).seekMap(seekMap);
    }

    @Override
    public TrackWriter track(int trackId, int type) {
        SparseArray sparseArray = (SparseArray) this.sink;
        ExtractorOutput extractorOutput = (ExtractorOutput) this.delegate;
        // Any track type except 3 and 5 sets active, which endTracks later uses to flag the cached
        // writers. Types other than 3 go straight to the delegate and are not cached.
        if (type != 3 && type != 5) {
            this.active = true;
        }
        if (type != 3) {
            return extractorOutput.track(trackId, type);
        }
        // A type-3 writer is created once per track id and cached. Repeated calls for the same id
        // therefore return the same wrapper around the delegate's track.
        TextTrackWriter existing = (TextTrackWriter) sparseArray.get(trackId);
        if (existing != null) {
            return existing;
        }
        TextTrackWriter created = new TextTrackWriter(extractorOutput.track(trackId, type), (TextParserFactory) this.extra);
        sparseArray.put(trackId, created);
        return created;
    }

    @Override
    public void endTracks() {
        SparseArray sparseArray = (SparseArray) this.sink;
        ((ExtractorOutput) this.delegate).endTracks();
        // The delegate is told first. Then, only if a track type other than 3 or 5 was seen, every
        // cached writer gets hasNonTextTracks set. Writers created after this call are not
        // flagged.
        if (this.active) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((TextTrackWriter) sparseArray.valueAt(i)).hasNonTextTracks = true;
            }
        }
    }

    @Override
    public void onSeekMap(Timed timed) {
        ((ExtractorSink) this.delegate).onSeekMap(timed);
    }

    @Override
    public void onTracksEnded() {
        ((ExtractorSink) this.delegate).onTracksEnded();
        // Same flagging as endTracks, but over the TextTrackSink entries that openTrack stores.
        if (this.active) {
            int i = 0;
            while (true) {
                SparseArray sparseArray = (SparseArray) this.sink;
                if (i >= sparseArray.size()) {
                    break;
                }
                ((TextTrackSink) sparseArray.valueAt(i)).hasNonTextTracks = true;
                i++;
            }
        }
    }

    @Override
    public TrackSink openTrack(int trackId, int type) {
        ExtractorSink extractorSink = (ExtractorSink) this.delegate;
        if (type != 3 && type != 5) {
            this.active = true;
        }
        if (type != 3) {
            return extractorSink.openTrack(trackId, type);
        }
        SparseArray sparseArray = (SparseArray) this.sink;
        TextTrackSink existing = (TextTrackSink) sparseArray.get(trackId);
        if (existing != null) {
            return existing;
        }
        // Type-3 sinks are cached per track id exactly as in track. Each wraps the delegate's sink
        // together with the TextParserProvider from extra.
        TextTrackSink created = new TextTrackSink(extractorSink.openTrack(trackId, 3), (TextParserProvider) this.extra);
        sparseArray.put(trackId, created);
        return created;
    }

    @Override
    public SeqCollection create(int rendererIndex, TrackGroupInfo group, int[] formatSupports) {
        SelectionParameters parameters;
        // One TrackFilter, built from the selector context and the selection parameters, is shared
        // by every candidate in the group.
        TrackFilter filter = new TrackFilter((SelectorContext) this.delegate, parameters = (SelectionParameters) this.extra);
        int rendererSupport = ((int[]) this.sink)[rendererIndex];
        SeqIterator emptyIterator = Seq.EMPTY_ITERATOR;
        Checks.checkNonNegative(4, "initialCapacity");
        // The candidate array starts with room for four and grows through
        // SeqBuilder.expandedCapacity. It is copied only when that call returns more than the
        // current length, for example on the fifth track when the length is still 4.
        Object[] items = new Object[4];
        int count = 0;
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            // Each candidate takes the formatSupports entry at its own index, so that array must
            // be at least group.length long.
            CandidateTrack track = new CandidateTrack(rendererIndex, group, trackIndex, parameters, formatSupports[trackIndex], this.active, filter);
            int length = items.length;
            int newCount = count + 1;
            int capacity = SeqBuilder.expandedCapacity(length, newCount);
            if (capacity > length) {
                items = Arrays.copyOf(items, capacity);
            }
            items[count] = track;
            count = newCount;
        }
        // asSeq receives the filled count, so unused trailing slots are excluded. An empty group
        // passes a count of 0.
        return Seq.asSeq(items, count);
    }

    /**
     * Preference role: sink is the PreferenceSource and delegate is the key, which checkNotEmpty
     * validates before it is stored.
     */
    public MultiPlayer(PreferenceSource prefs, String key) {
        this.sink = prefs;
        IdUtils.checkNotEmpty(key);
        this.delegate = key;
    }

    public String readPreference() {
        // The first call reads the key once and caches the result in extra, which is null when the
        // key is absent. Because active then stays true, later calls return the cache and miss
        // changes made to the preferences elsewhere.
        if (!this.active) {
            this.active = true;
            PreferenceSource prefs = (PreferenceSource) this.sink;
            this.extra = prefs.getPreferences().getString((String) this.delegate, null);
        }
        return (String) this.extra;
    }

    public void writePreference(String value) {
        PreferenceSource prefs = (PreferenceSource) this.sink;
        SharedPreferences.Editor edit = prefs.getPreferences().edit();
        edit.putString((String) this.delegate, value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // The cache in extra is updated as well, so readPreference sees the new value whether or
        // not it had loaded before.
        edit.apply();
        this.extra = value;
    }

    /**
     * Fills R with a rotation about the Y axis in OpenGL's column-major 4x4 layout. The angle
     * comes from I[8] and I[10], the X and Z entries of I's third column. R starts as identity, so
     * only entries 0, 2, 8 and 10 change.
     */
    public static void buildRotationMatrix(float[] R, float[] I) {
        Matrix.setIdentityM(R, 0);
        float zz = I[10];
        float zx = I[8];
        // Normalises by the length of the X/Z pair. With I[8]=3 and I[10]=4 the length is 5,
        // giving R[0]=R[10]=0.8, R[2]=0.6 and R[8]=-0.6. If both inputs are 0, the length is 0 and
        // these entries become NaN.
        float length = (float) Math.sqrt(zx * zx + zz * zz);
        float cos = R[0] = I[10] / length;
        float sin = I[8];
        R[2] = sin / length;
        R[8] = -sin / length;
        R[10] = cos;
    }

    /**
     * Extractor-sink role: extra holds the parser provider, and an empty SparseArray is created
     * for the cached type-3 sinks.
     */
    public MultiPlayer(ExtractorSink extractorSink, TextParserProvider parserProvider) {
        this.delegate = extractorSink;
        this.extra = parserProvider;
        this.sink = new SparseArray();
    }

    /**
     * Leaves sink null and active false, storing a and b unchanged.
     */
    public MultiPlayer(Object a, ObjectConsumer b) {
        this.active = false;
        this.delegate = a;
        this.extra = b;
        this.sink = null;
    }

    public int getAudioSessionId() {
        // Player methods use AudioUtil2.checkAssertion to check that they run on the main looper.
        AudioUtil2.checkAssertion("23724 stop() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
        ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
        return playbackPosition.getAudioSessionId();
    }

    public MultiPlayer(ExtractorOutput extractorOutput, TextParserFactory parserFactory) {
        this.delegate = extractorOutput;
        this.extra = parserFactory;
        this.sink = new SparseArray();
    }

    /**
     * Returns true while isPlaying is true. Otherwise it samples the position, blocks the caller
     * for 30 ms, and returns true only if the sampled position was strictly between 0 and 100 ms.
     * For example, 50 gives true, while 0 or 150 give false.
     */
    public boolean hasPlaybackStarted() {
        ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
        if (playbackPosition.isPlaying()) {
            return true;
        }
        long currentPosition1 = playbackPosition.getCurrentPosition();
        // An interrupt ends the pause early and is swallowed. Thread.sleep clears the thread's
        // interrupt flag when it throws.
        try {
            Thread.sleep(30L);
        } catch (InterruptedException unused) {
        }
        playbackPosition.getCurrentPosition();
        if (currentPosition1 > 0 && currentPosition1 < 100) {
            return true;
        }
        return false;
    }

    /**
     * Builds a debug dump of the player: play flags, state and suppression-reason names, current
     * index and position, then each timeline window. There are up to two 30 ms pauses, one inside
     * hasPlaybackStarted and one before the list. The closing position can then be compared with
     * the first to see whether playback advances.
     */
    public String describeState() {
        StringBuffer stringBuffer = new StringBuffer();
        ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
        int currentIndex = playbackPosition.getCurrentMediaItemIndex();
        int suppressionReason = playbackPosition.getPlaybackSuppressionReason();
        int state = playbackPosition.getPlaybackState();
        String reasonName;
        // Values outside 0 to 3 fall back to their decimal number.
        if (suppressionReason == 0) {
            reasonName = "NONE";
        } else if (suppressionReason == 1) {
            reasonName = "TRANSIENT_AUDIO_FOCUS_LOSS";
        } else if (suppressionReason == 2) {
            reasonName = "UNSUITABLE_AUDIO_ROUTE";
        } else if (suppressionReason == 3) {
            reasonName = "";
        } else {
            reasonName = "" + suppressionReason;
        }
        String stateName;
        // States 1 to 4 map to names; anything else prints as unknown: followed by the number.
        if (state == 1) {
            stateName = "STATE_IDLE";
        } else if (state == 2) {
            stateName = "STATE_BUFFERING";
        } else if (state == 3) {
            stateName = "STATE_READY";
        } else if (state == 4) {
            stateName = "STATE_ENDED";
        } else {
            stateName = "unknown:" + state;
        }
        StringBuilder builder = new StringBuilder(" isPlaying=");
        builder.append(playbackPosition.isPlaying());
        builder.append(" isPlaying2:");
        builder.append(hasPlaybackStarted());
        builder.append(" playWhenReady=");
        builder.append(playbackPosition.getPlayWhenReady());
        builder.append(" playbackState=").append(stateName).append(" PLAYBACK_SUPPRESSION_REASON=").append(reasonName);
        stringBuffer.append(builder.append(" currentMediaItemIndex=").append(currentIndex).append(" pos[ms]=")
                .append(playbackPosition.getCurrentPosition()).append(" ")
                .append(playbackPosition.getCurrentTimeline().getWindowCount() == 0 ? " mediaItemCount=0" : "Media-Items:\n")
                .toString());
        try {
            Thread.sleep(30L);
        } catch (InterruptedException e) {
        }
        for (int i = 0; i < playbackPosition.getCurrentTimeline().getWindowCount(); i++) {
            // The current window starts a new line with a '>' and no index number; every other
            // window gets ' | ' and its index.
            stringBuffer.append(i == currentIndex ? "\n> " : " | " + i + ". ");
            MediaItem item = playbackPosition.getCurrentTimeline().getWindow(i, new Timeline.Window(), 0L).mediaItem;
            CharSequence title = item.mediaMetadata.title;
            if (title == null) {
                title = " ";
            }
            // A missing title becomes a single space. The URI has the shared-storage music folder
            // prefix shortened.
            stringBuffer.append(new StringBuilder().append((Object) title)
                    .append(item.localConfiguration.uri.toString().replace("/storage/emulated/0/Music", "SE0M")).toString());
        }
        stringBuffer.append(" after sleep(30): pos[ms]=" + playbackPosition.getCurrentPosition() + " ");
        return stringBuffer.toString();
    }

    public long getPositionMs() {
        // Returns 0 before a session is opened or after stop2, and -1 when the thread check or the
        // player call throws.
        if (!this.active) {
            return 0;
        }
        long position;
        try {
            AudioUtil2.checkAssertion("23720 position_ms() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
            position = ((ExoPlayer) this.delegate).getCurrentPosition();
        } catch (Exception unused) {
            return -1;
        }
        return (int) position;
    }

    public boolean isPlaying2() {
        ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
        AudioUtil2.checkAssertion("23718 isPlaying() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
        boolean playing2;
        // Counts as playing when hasPlaybackStarted says so, which may block for 30 ms. It also
        // counts when the player is buffering (state 2) with playWhenReady set. A null player
        // gives false.
        if (playbackPosition != null && (hasPlaybackStarted() || playbackPosition.getPlaybackState() == 2 && playbackPosition.getPlayWhenReady())) {
            playing2 = true;
        } else {
            playing2 = false;
        }
        return playing2;
    }

    public MultiPlayer(LinkedComponent component) {
        this.active = false;
        this.delegate = null;
        this.extra = null;
        this.sink = component;
    }

    public MultiPlayer(Context context, String str, ContextOptions options, boolean enabled) {
        this.delegate = context;
        this.extra = str;
        this.sink = options;
        this.active = enabled;
    }

    /**
     * Custom Tabs role: delegate is a VIEW intent, extra is TabDefaults, and active, later sent as
     * the instant-apps extra, starts true.
     */
    public MultiPlayer(TabSessionInfo sessionInfo) {
        this.delegate = new Intent("android.intent.action.VIEW");
        this.extra = new TabDefaults();
        this.active = true;
        // With a session, the intent is bound to the session's package and carries its callback
        // binder under the session key. Without one, buildCustomTabsIntent later adds a null
        // binder under that key.
        if (sessionInfo != null) {
            ((Intent) this.delegate).setPackage(((ComponentName) sessionInfo.componentName).getPackageName());
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", (SessionBinder) sessionInfo.callbackBinder);
            ((Intent) this.delegate).putExtras(bundle);
        }
    }

    public MultiPlayer(int i) {
        // Any value other than 4 builds the same Custom Tabs state as a null session. A value of 4
        // instead sets up two 16-float matrices and an Allocator.
        if (i != 4) {
            this.delegate = new Intent("android.intent.action.VIEW");
            this.extra = new TabDefaults();
            this.active = true;
        } else {
            this.delegate = new float[16];
            this.extra = new float[16];
            this.sink = new Allocator(0);
        }
    }

    /**
     * Finishes and returns the launch request. It mutates and reuses the stored intent and
     * ActivityOptions, so extras from earlier calls stay on the intent.
     */
    public LaunchRequest buildCustomTabsIntent() {
        Intent intent = (Intent) this.delegate;
        Bundle bundle = null;
        // After this step the session key is always present, holding null when no session was
        // supplied.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle2 = new Bundle();
            bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle2);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.active);
        ((TabDefaults) this.extra).getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        String language = LocaleHelper.getLanguageTags();
        // Accept-Language is added only when the locale tags are non-empty and the headers bundle,
        // whether existing or new, lacks that header. An earlier value is therefore kept.
        if (!TextUtils.isEmpty(language)) {
            Bundle headers = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", language);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        int sdk = Build.VERSION.SDK_INT;
        // From API 34, ActivityOptions are created if absent and set not to share the caller's
        // identity. Below API 34 the constructors shown leave sink null, so the bundle stays null.
        if (sdk >= 34) {
            if ((ActivityOptions) this.sink == null) {
                this.sink = ActivityOptionsFactory.create();
            }
            ActivityOptionsHelper.setShareIdentity((ActivityOptions) this.sink, false);
        }
        ActivityOptions activityOptions = (ActivityOptions) this.sink;
        if (activityOptions != null) {
            bundle = activityOptions.toBundle();
        }
        return new LaunchRequest(intent, 4, bundle);
    }

    public MultiPlayer(Context context, Runnable runnable, Boolean bool, int i) {
        boolean immersive;
        // Both branches clear every field and register nothing when there is no context, no
        // AudioManager, or bool is true. Otherwise they store the Spatializer, a flag for a
        // nonzero immersive level, a Handler and a listener. The branches differ only in the
        // AudioManager helper, the listener constructor and the executor type.
        switch (i) {
            case 11: {
                AudioManager audioManager;
                if (context == null) {
                    audioManager = null;
                } else {
                    audioManager = KeyParser.getAudioManager(context);
                }
                if ((audioManager == null) || (bool != null && bool.booleanValue())) {
                    this.delegate = null;
                    this.active = false;
                    this.extra = null;
                    this.sink = null;
                } else {
                    Spatializer spatializer = audioManager.getSpatializer();
                    this.delegate = spatializer;
                    if (spatializer.getImmersiveAudioLevel() == 0) {
                        immersive = false;
                    } else {
                        immersive = true;
                    }
                    this.active = immersive;
                    // Looper.myLooper is null on a thread without a looper, so construction on
                    // such a thread throws NullPointerException here.
                    Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
                    this.extra = handler;
                    SpatializerListener spatializerListener = new SpatializerListener(this, runnable);
                    this.sink = spatializerListener;
                    // State-change callbacks are delivered through the Handler on the thread that
                    // built this instance.
                    spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(handler, 2), spatializerListener);
                }
                return;
            }

            default: {
                AudioManager audioManager;
                if (context == null) {
                    audioManager = null;
                } else {
                    audioManager = XmlParsing.getAudioManager(context);
                }
                if ((audioManager == null) || (bool != null && bool.booleanValue())) {
                    this.delegate = null;
                    this.active = false;
                    this.extra = null;
                    this.sink = null;
                } else {
                    Spatializer spatializer = audioManager.getSpatializer();
                    this.delegate = spatializer;
                    if (spatializer.getImmersiveAudioLevel() == 0) {
                        immersive = false;
                    } else {
                        immersive = true;
                    }
                    this.active = immersive;
                    Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
                    this.extra = handler;
                    SpatializerListener spatializerListener = new SpatializerListener(runnable);
                    this.sink = spatializerListener;
                    spatializer.addOnSpatializerStateChangedListener(new HandlerPostExecutor(0, handler), spatializerListener);
                }
                return;
            }
        }
    }

    /**
     * Loads path as the player's only item and announces an audio-effect session for it, then sets
     * active to whether that worked. active is cleared first, so a failed call leaves
     * getPositionMs returning 0.
     */
    public void openAudioSession(String path, String _idForQueue) {
        this.active = false;
        ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
        Reference weakReference = (WeakReference) this.sink;
        boolean opened = false;
        // sink holds the Context weakly. Once the Context has been collected, nothing is loaded
        // and the session stays closed.
        if (weakReference.get() != null) {
            MediaItem item = null;
            try {
                // An exception here, from the assertion or the builder, leaves item null so
                // nothing is loaded.
                boolean validReadId = _idForQueue != null && !_idForQueue.isEmpty();
                AudioUtil2.checkAssertion("43756 _idForQueue=" + _idForQueue, validReadId);
                // content:// and file paths both become a media item tagged with the queue uid
                item = new MediaItem.Builder().setUri(Uri.parse(path)).setTag(_idForQueue).build();
            } catch (Exception e) {
                item = null;
            }
            if (item != null) {
                boolean prepared;
                try {
                    // Passing true resets the position to the start, and setMediaItem replaces the
                    // whole playlist with this item.
                    playbackPosition.setMediaItem(item, true);
                    // Prepares only from the idle state.
                    if (playbackPosition.getPlaybackState() == 1) {
                        playbackPosition.prepare();
                    }
                    prepared = true;
                } catch (Exception e) {
                    prepared = false;
                }
                if (prepared) {
                    // The broadcast opens an audio-effect control session for the player's audio
                    // session id. getAudioSessionId also runs the main-thread check.
                    Intent intent = new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
                    intent.putExtra("android.media.extra.AUDIO_SESSION", getAudioSessionId());
                    intent.putExtra("android.media.extra.PACKAGE_NAME", ((Context) weakReference.get()).getPackageName());
                    intent.putExtra("android.media.extra.CONTENT_TYPE", 0);
                    ((Context) weakReference.get()).sendBroadcast(intent);
                    opened = true;
                }
            }
        }
        this.active = opened;
        if (opened) {
            // With a null path, enqueueDataSource only trims items after the current index and
            // adds nothing.
            enqueueDataSource(null, "");
        }
    }

    /**
     * Returns the requested position once the player accepts the seek, or -1 if the thread check
     * or the player throws. The actual position is not read back.
     */
    public int seekTo(int positionMs) {
        try {
            AudioUtil2.checkAssertion("23721 seek() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
            ((ExoPlayer) this.delegate).seekTo(positionMs);
            return positionMs;
        } catch (Exception ex) {
            return -1;
        }
    }

    public void stop2() {
        AudioUtil2.checkAssertion("23715 stop() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
        ExoPlayer playbackPosition = ((ExoPlayer) this.delegate);
        playbackPosition.stop();
        // Clearing active makes getPositionMs report 0 until a session is opened again.
        this.active = false;
    }

    public void start2() {
        try {
            AudioUtil2.checkAssertion("23714 start() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
            ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
            // Only sets playWhenReady, so playback begins once the player is ready. An
            // IllegalStateException is swallowed.
            playbackPosition.setPlayWhenReady(true);
        } catch (IllegalStateException ex) {
        }
    }

    public void setVolume2(float volume) {
        try {
            AudioUtil2.checkAssertion("23722 setVolume() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
            ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
            // Clamps into 0 to 1: for example, 1.5 becomes 1.0 and -0.2 becomes 0.0. NaN passes
            // through both calls unchanged, and any exception is swallowed.
            float clamped = Math.max(0.0F, Math.min(1.0F, volume));
            // The player tells its listeners only when the volume actually changes.
            playbackPosition.setVolume(clamped);
        } catch (Exception ex) {
        }
    }

    /**
     * Makes path the item right after the current one. Every later item is removed first, then the
     * new one is added. With a null path, only the trimming happens.
     */
    public void enqueueDataSource(String path, String _idForQueue) {
        ExoPlayer playbackPosition = (ExoPlayer) this.delegate;
        try {
            int currentIndex = playbackPosition.getCurrentMediaItemIndex();
            // Removes from the end backwards so the indexes still to be removed do not shift. For
            // example, with current index 2 and 5 items, items 4 and 3 are removed and 3 items
            // remain.
            for (int i = playbackPosition.getCurrentTimeline().getWindowCount() - 1; i > currentIndex; i--) {
                playbackPosition.removeMediaItem(i);
            }
            int count = playbackPosition.getCurrentTimeline().getWindowCount();
            if (path == null) {
                return;
            }
            MediaItem item;

            AudioUtil2.checkAssertion("43757 _uid=" + _idForQueue, _idForQueue != null && !_idForQueue.isEmpty());
            item = new MediaItem.Builder().setUri(Uri.parse(path)).setTag(_idForQueue).build();
            // At current index 0: an empty timeline is logged and the item is appended anyway, a
            // single item gets the new one appended after it, and a larger count is logged and the
            // item is dropped.
            if (currentIndex == 0) {
                if (count == 0) {
                    FileUtils.logErrorLimited(null, "MultiPlayer", "54670 _path=" + path + " exoIdx=" + currentIndex + " cnt=" + count, null, "54670", 2);
                    playbackPosition.addMediaItem(item);
                    return;
                }
                if (count == 1) {
                    playbackPosition.addMediaItem(item);
                    return;
                }
                FileUtils.logErrorLimited(null, "MultiPlayer", "54671 _path=" + path + " exoIdx=" + currentIndex + " cnt=" + count, null, "54670", 2);
                return;
            }
            // For a later index, a count at or below the current index, or exactly one past it,
            // appends at the end; otherwise the item is inserted at currentIndex + 1. Continuing
            // the example, count 3 equals next (3), so the item is appended as index 3.
            if (count <= currentIndex) {
                playbackPosition.addMediaItem(item);
                return;
            }
            int next = currentIndex + 1;
            if (count == next) {
                playbackPosition.addMediaItem(item);
                return;
            }
            playbackPosition.addMediaItem(next, item);
        } catch (Exception ex) {
            // A player exception is logged with the path and swallowed. The queue keeps whatever
            // changes were made before the failure.
            FileUtils.logError(null, "MultiPlayer", "54675 _path=" + path, ex);
        }
    }

    public void release() {
        // Only an active instance posts TaskRunnable4 to the HandlerMessenger in sink. Clearing
        // active afterwards makes a second call a no-op.
        if (!this.active) return;
        ((HandlerMessenger) this.sink).post(new TaskRunnable4(1, this));
        this.active = false;
    }

    public boolean registerIfAbsent(String feedId, String rowVersion) {
        // Under the instance lock, the method returns false with nothing scheduled when the
        // LimitedKeyMap's update returns false. When update returns true, the reference is set
        // again to the same map with its mark set to true.
        synchronized (this) {
            if (((LimitedKeyMap) ((AtomicMarkableReference) this.delegate).getReference()).update(feedId, rowVersion)) {
                AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) this.delegate;
                atomicMarkableReference.set((LimitedKeyMap) atomicMarkableReference.getReference(), true);
            } else return false;
        }
        DelayedRedraw pruneTask = new DelayedRedraw(13, this);
        AtomicReference pending = (AtomicReference) this.extra;
        // Schedules at most one DelayedRedraw at a time. The compare-and-set installs the task
        // only when none is pending, and only the thread that wins submits it to the secondary
        // EventQueue. If a task is already pending, the loop exits and returns true without
        // submitting. If the slot empties between a failed swap and the check, the swap is
        // retried.
        do {
            if (pending.compareAndSet(null, pruneTask)) {
                ((EventQueue) ((MultiHolder) ((UserMetadataStore) this.sink).workers).secondary).submit(pruneTask);
                return true;
            }
        } while (pending.get() == null);
        return true;
    }

    public MultiPlayer(UserMetadataStore store, boolean internal) {
        this.sink = store;
        this.extra = new AtomicReference(null);
        this.active = internal;
        // The LimitedKeyMap is built with 8192 for internal stores and 1024 otherwise. The mark
        // starts false and no task is pending.
        this.delegate = new AtomicMarkableReference(new LimitedKeyMap(internal ? 8192 : 1024), false);
    }
}
