/*
 * Multi-role holder in which the meaning of data, extra and enabled depends on the constructor
 * used, and type records that choice. It can create and configure an asynchronous MediaCodec
 * adapter, track activities and listeners, queue and drain pending tasks, report a one-time error
 * event, keep a sorted speaker channel list, split character sequences, or record a future's
 * outcome. Each method casts data or extra to the type its role's constructor stored, so it only
 * works on an instance built for that role. The tracker and queue methods lock on data, while
 * release locks on extra, so that field must be a non-null object first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.FutureCallback;

public class AudioChannelConfig implements Converter, FutureCallback {
    /**
     * Shared type-0 instance with enabled true and no message or cause.
     */
    public static final AudioChannelConfig DISABLED = new AudioChannelConfig(true, (String) null, (Exception) null);
    /**
     * Role tag set by every constructor; within this class only toString reads it.
     */
    public int type;
    public Object data;
    public Object extra;
    public boolean enabled;

    /**
     * Codec-factory role: data supplies the adapter's HandlerThread, extra supplies the thread for
     * the older callback path, and enabled permits the newer path.
     */
    public AudioChannelConfig(ThreadSupplier adapterThread, ThreadSupplier codecThread) {
        this.type = 1;
        this.enabled = true;
        this.data = adapterThread;
        this.extra = codecThread;
    }

    public AudioChannelConfig(SyncSource syncOperation, TransformSource transformOperation) {
        this.type = 3;
        this.data = new Object();
        this.extra = new ArrayList();
    }

    @Override
    public AsyncCodecAdapter convert(ClientSettings settings) throws IOException {
        String codecName = ((CodecInfo) settings.codecInfo).name;
        AsyncCodecAdapter adapter = null;
        MediaCodec createByCodecName = null;
        try {
            Trace.beginSection("createCodec:" + codecName);
            createByCodecName = MediaCodec.createByCodecName(codecName);
            AudioSink async;
            int i;
            // On API 36 or later with enabled set, a MultiplexHolder wraps the codec and flag
            // value 4 goes to configure; otherwise a callback handler on the extra thread is used
            // with flags 0.
            if (this.enabled && Build.VERSION.SDK_INT >= 36) {
                i = 4;
                async = new MultiplexHolder(19, createByCodecName);
            } else {
                async = new AsyncMediaCodec(createByCodecName, (HandlerThread) ((ThreadSupplier) this.extra).get());
                i = 0;
            }
            adapter = new AsyncCodecAdapter(createByCodecName, (HandlerThread) ((ThreadSupplier) this.data).get(), async, (MultiHolder) settings.multiHolder);
            Trace.endSection();
            Surface surface = (Surface) settings.surface;
            int i2 = i;
            // With no output surface, a codec that supports a detached surface on API 35 or later
            // also gets bit 8, so 4 becomes 12 and 0 becomes 8.
            if (surface == null && ((CodecInfo) settings.codecInfo).supportsDetachedSurface && Build.VERSION.SDK_INT >= 35) {
                i2 = i | 8;
            }
            AsyncCodecAdapter.configure(adapter, (MediaFormat) settings.mediaFormat, surface, (MediaCrypto) settings.crypto, i2);
            return adapter;
        } catch (Exception e) {
            // If the adapter was built, adapter.release is called; otherwise the bare codec is
            // released, provided it was created.
            if (adapter == null) {
                if (createByCodecName != null) {
                    createByCodecName.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    /**
     * Creates the tracker lazily under the data lock, then adds the listener under the tracker's
     * own lock, so listeners can be added before initialize runs.
     */
    public void addListener(ActivityListener listener) {
        synchronized (this.data) {
            if (((ActivityTracker) this.extra) == null) {
                this.extra = new ActivityTracker();
            }
            ActivityTracker tracker = (ActivityTracker) this.extra;
            synchronized (tracker.lock) {
                tracker.listeners.add(listener);
            }
        }
    }

    /**
     * enabled marks a drain in progress, so a concurrent or nested call returns at once and tasks
     * are delivered only in queue order.
     */
    public void drain(DeliveryTarget target) {
        synchronized (this.data) {
            if (this.extra == null) {
                return;
            }
            if (this.enabled) {
                return;
            }
            this.enabled = true;
        }
        while (true) {
            PendingTask task;
            synchronized (this.data) {
                task = (PendingTask) ((ArrayDeque) this.extra).poll();
                if (task == null) {
                    this.enabled = false;
                    return;
                }
            }
            // Delivered outside the lock so enqueue is not blocked; a task added meanwhile is
            // picked up by this same loop.
            task.deliver(target);
        }
    }

    /**
     * Reports only the first failure; enabled starts false in the error role, and later calls find
     * it set and return.
     */
    public synchronized void fail(int i) {
        if (this.enabled) {
            return;
        }
        this.enabled = true;
        reportEvent(new BannerPayload(i, ByteReader2.messageFor(i, ((TaggedValue) this.data).key), "undefined", null, null));
    }

    public synchronized void reportEvent(BannerPayload event) {
        SettingKey key = FlagKeys.reportModeSetting;
        // Mode 3 when the report-mode setting is true, 1 otherwise.
        int mode = ((Boolean) SettingsHolder.instance.values.get(key)).booleanValue() ? 3 : 1;
        ReportRequest request = new ReportRequest(mode, event);
        ((ReportSink) this.extra).submit(request);
    }

    public Activity getActivity() {
        synchronized (this.data) {
            ActivityTracker tracker = (ActivityTracker) this.extra;
            if (tracker == null) {
                return null;
            }
            return tracker.currentActivity;
        }
    }

    /**
     * Returns channels in array order, which the constructors sort ascending by channel order.
     */
    public Vector getChannels() {
        Vector result = new Vector();
        for (SpeakerEntry entry : (SpeakerEntry[]) this.extra) {
            result.add(entry.channel);
        }
        return result;
    }

    /**
     * Compares by identity, not equals.
     */
    public boolean containsChannel(Channel channel) {
        for (SpeakerEntry entry : (SpeakerEntry[]) this.extra) {
            if (entry.channel == channel) return true;
        }
        return false;
    }

    /**
     * Runs once. enabled marks completion, but when no Application is found the method logs and
     * returns with enabled still false, so a later call can retry.
     */
    public void initialize(Context context) {
        synchronized (this.data) {
            if (!this.enabled) {
                Context appContext = context.getApplicationContext();
                if (appContext == null) appContext = context;
                Application app = (appContext instanceof Application) ? (Application) appContext : null;
                if (app == null) {
                    int i = AdsLogger.level;
                    AdsLogger.log("Can not cast Context to Application");
                    return;
                }
                if (this.extra == null) {
                    this.extra = new ActivityTracker();
                }
                ActivityTracker tracker = (ActivityTracker) this.extra;
                // The tracker's registered flag stops a second lifecycle registration, even when
                // addListener created the tracker first.
                if (!tracker.registered) {
                    app.registerActivityLifecycleCallbacks(tracker);
                    if (context instanceof Activity) tracker.setActivity((Activity) context);
                    tracker.application = app;
                    SettingKey key = FlagKeys.lifecycleSetting;
                    tracker.timeout = (Long) SettingsHolder.instance.values.get(key);
                    tracker.registered = true;
                }
                this.enabled = true;
            }
        }
    }

    public boolean isResumed() {
        synchronized (this.data) {
            ActivityTracker tracker = (ActivityTracker) this.extra;
            if (tracker == null) {
                return false;
            }
            return tracker.resumed.get();
        }
    }

    /**
     * The queue is created lazily, and drain returns early while it is still null.
     */
    public void enqueue(PendingTask element) {
        synchronized (this.data) {
            if (this.extra == null) {
                this.extra = new ArrayDeque();
            }
            ((ArrayDeque) this.extra).add(element);
        }
    }

    @Override
    public String toString() {
        // For the speaker role, each entry gets ", " plus a space appended, and then two
        // characters are cut, so entries A and B give "A,  B,  " and then "A,  B,".
        switch (this.type) {
            case 4: {
                String result = "";
                for (SpeakerEntry entry : (SpeakerEntry[]) this.extra) {
                    result += entry + ",  ";
                }
                if (result.length() >= 2) {
                    result = result.substring(0, result.length() - 2);
                }
                return result;
            }
            default:
                return super.toString();
        }
    }

    /**
     * The int selects the role: 8 stores the background executor, 12 stores a list and a map, and
     * 13 stores only a lock object. Any other value stores a lock object with no tracker or queue
     * yet.
     */
    public AudioChannelConfig(int hashCode) {
        this.type = hashCode;
        switch (hashCode) {
            case 8:
                this.extra = ExecutorHolder.background;
                return;
            case 12:
                this.data = new ArrayList();
                this.extra = new HashMap();
                this.enabled = false;
                return;
            case 13:
                this.data = new Object();
                return;
            default:
                this.data = new Object();
                this.extra = null;
                this.enabled = false;
                return;
        }
    }

    /**
     * Role 8 starts work on the background executor at once, passing this instance and the
     * context; any other value stores a fresh object in extra.
     */
    public AudioChannelConfig(Context context, int type) {
        this.type = type;
        switch (type) {
            case 8:
                Executor executor = ExecutorHolder.background;
                this.extra = executor;
                executor.execute(new DelayLTRunnable(this, 17, context));
                return;
            default:
                this.extra = new Object();
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        PendingResult pending = (PendingResult) this.extra;
        pending.setSuccess(true);
        ResultRecorder recorder = (ResultRecorder) this.data;
        recorder.record(pending);
        if (this.enabled) {
            recorder.flush();
        }
    }

    /**
     * Hands this instance and the sequence to the strategy and copies every piece into a read-only
     * list; a null sequence is rejected by getClass.
     */
    public List split(CharSequence sequence) {
        sequence.getClass();
        Iterator<String> pieces = ((SplitStrategy) this.extra).split(this, sequence);
        ArrayList<String> list = new ArrayList<>();
        while (pieces.hasNext()) {
            list.add(pieces.next());
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Builds a speaker config from two stored strings. The left/right list is wrapped in "+"
     * before parsing, and the index string, which defaults to "+0+1", gets a "+" appended.
     */
    public static AudioChannelConfig loadFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
        String lrChannels = prefs.getString("selected_audio_output_channels_lr", "");
        Vector<Channel> channels = ChannelLayout.parse("+" + lrChannels + "+");
        AudioChannelConfig config = new AudioChannelConfig(true, channels.toArray(new Channel[0]));
        config.enabled = true;
        String indicesStr = prefs.getString("selected_audio_output_channels_idx", "+0+1") + "+";
        config.data = indicesStr;
        // A leading "is_used" marker clears enabled and its 7 characters are cut, so a stored
        // "is_used+2+3" leaves "+2+3+".
        if (indicesStr.startsWith("is_used")) {
            config.enabled = false;
            config.data = ((String) config.data).substring(7);
        }
        config.sortAndCheck();
        return config;
    }

    /**
     * When withFrontPair is set, a missing FL is inserted at index 0 and a missing FR at index 1
     * before sorting; for input [C] this gives [FL, FR, C].
     */
    public AudioChannelConfig(boolean withFrontPair, Channel[] channelsArray) {
        type = 4;
        this.data = "";
        this.enabled = true;
        Vector entries = new Vector();
        boolean hasFR = false;
        boolean hasFL = false;
        for (int i = 0; i < channelsArray.length; i++) {
            entries.add(new SpeakerEntry(channelsArray[i]));
            if (!hasFR && channelsArray[i] == Channel.FR) hasFR = true;
            if (!hasFL && channelsArray[i] == Channel.FL) hasFL = true;
        }
        // When requested, FL and FR are always present
        if (withFrontPair && !hasFL) {
            entries.insertElementAt(new SpeakerEntry(0, Channel.FL), 0);
        }
        if (withFrontPair && !hasFR) {
            entries.insertElementAt(new SpeakerEntry(0, Channel.FR), 1);
        }
        this.extra = entries.toArray(new SpeakerEntry[0]);
        sortAndCheck();
    }

    public void removeListener(ActivityListener listener) {
        synchronized (this.data) {
            ActivityTracker tracker = (ActivityTracker) this.extra;
            if (tracker == null) return;
            synchronized (tracker.lock) {
                tracker.listeners.remove(listener);
            }
        }
    }

    /**
     * Bubble-sorts the entry array in place by channel order, then checks neighbours. An equal
     * pair means a duplicate, which is reported once and kept; orders [2, 0, 2] become [0, 2, 2]
     * and are reported.
     */
    public void sortAndCheck() {
        SpeakerEntry temp;
        SpeakerEntry[] connections = (SpeakerEntry[]) this.extra;
        int n = connections.length;
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                if (connections[j].channel.order > connections[j + 1].channel.order) {
                    temp = connections[j];
                    connections[j] = connections[j + 1];
                    connections[j + 1] = temp;
                }
            }
        }
        for (int k = 1; k < n; k++) {
            if (connections[k - 1].channel.order == connections[k].channel.order) {
                Diagnostics.report(this, "check failed -doublette: ");
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable th) {
        PendingResult pending = (PendingResult) this.extra;
        if (pending.isPending()) {
            ResultRecorder recorder = (ResultRecorder) this.data;
            pending.setError(th);
            pending.setSuccess(false);
            recorder.record(pending);
            if (this.enabled) {
                recorder.flush();
            }
        }
    }

    /**
     * Error role: data is the key used for the message, extra is the sink, and enabled starts
     * false so fail reports once.
     */
    public AudioChannelConfig(ByteReader2 reader, TaggedValue key, ReportSink value) {
        this.type = 9;
        this.data = key;
        this.extra = value;
        this.enabled = false;
    }

    public static AudioChannelConfig fromStream(SeparatorSpec request) {
        return new AudioChannelConfig(new IndexedStrategy(18, request));
    }

    public AudioChannelConfig(boolean enabled, String data, Exception cause) {
        this.type = 0;
        this.enabled = enabled;
        this.data = data;
        this.extra = cause;
    }

    public static AudioChannelConfig withMessage(String message) {
        return new AudioChannelConfig(false, message, null);
    }

    public static AudioChannelConfig withMessageAndCause(String message, Exception cause) {
        return new AudioChannelConfig(false, message, cause);
    }

    /**
     * Defaults: empty strings are kept and NullPredicate is the trimmer.
     */
    public AudioChannelConfig(SplitStrategy separator) {
        this(separator, false, NullPredicate.INSTANCE);
    }

    /**
     * Splitter role: extra is the strategy, enabled is the omit-empty option, and data is the
     * trimming predicate.
     */
    public AudioChannelConfig(SplitStrategy separator, boolean omitEmptyStrings, CharPredicate trimmer) {
        this.type = 11;
        this.extra = separator;
        this.enabled = omitEmptyStrings;
        this.data = trimmer;
    }

    /**
     * Returns a new splitter with the same strategy and option and the given predicate, and leaves
     * this one unchanged.
     */
    public AudioChannelConfig withOptions(CharPredicate trimmer) {
        trimmer.getClass();
        return new AudioChannelConfig((SplitStrategy) this.extra, this.enabled, trimmer);
    }

    public String getLabel() {
        return (String) this.data;
    }

    /**
     * Reads the value, success flag and error before calling finish on the holder.
     */
    public AudioChannelConfig(ResultHolder result) {
        this.type = 5;
        this.data = result.getValue();
        this.enabled = result.isSuccessful();
        this.extra = result.getError();
        result.finish();
    }

    /**
     * Future-callback role used by onSuccess and onFailure; synchronous decides whether each
     * record is flushed at once.
     */
    public AudioChannelConfig(ResultRecorder consumer, PendingResult future, boolean synchronous) {
        this.type = 10;
        this.data = consumer;
        this.extra = future;
        this.enabled = synchronous;
    }

    /**
     * Disconnects under the extra lock. Nulling data makes later calls return early, and pending
     * Binder commands are then flushed.
     */
    public void release() {
        synchronized (this.extra) {
            ClientBase client = (RemoteClient) this.data;
            if (client == null) return;
            client.disconnect();
            this.data = null;
            Binder.flushPendingCommands();
        }
    }

    public AudioChannelConfig(InnerHandler handler) {
        this.type = 2;
        handler.getClass();
        this.data = handler;
        this.extra = new ValueStore();
    }

    /**
     * Keeps the caller's array itself, so sortAndCheck reorders that array in place.
     */
    public AudioChannelConfig(SpeakerEntry[] entries) {
        this.type = 4;
        this.data = "";
        this.enabled = true;
        this.extra = entries;
        sortAndCheck();
    }
}
