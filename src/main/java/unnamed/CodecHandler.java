/*
 * Runs queued work on the handler's looper thread for one of four targets, chosen at construction.
 * For the two codec targets, msg.what selects an action: queue a plain or encrypted input buffer,
 * release a completion waiter, or apply parameters. Codec failures are not thrown; they are stored
 * in the target's pendingError. Buffer-info holders are then returned to a shared static pool so
 * they can be reused. The other two targets either forward an event or rebuild a preference list.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;


import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Handler whose kind picks the target type: 0 drives an AsyncMediaCodec, 1 an AudioEventListener,
 * 2 a PreferenceFragmentCompat, and any other value a CodecControllerCompat.
 */
public final class CodecHandler extends Handler {
    /**
     * Fixed at construction. It decides how target is cast in handleMessage, so it must match the
     * object passed as owner.
     */
    public final int kind;

    public CodecHandler(Object owner, Looper looper, int type) {
        super(looper);
        this.kind = type;
        this.target = owner;
    }

    public final Object target;

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 0: {
                AsyncMediaCodec instance = (AsyncMediaCodec) this.target;
                int command = msg.what;
                // Stays null for commands that carry no holder, so only commands 1 and 2 return an
                // object to the pool.
                Object payload = null;
                switch (command) {
                    case 1: {
                        // obj must be a CryptoInfoHolder. Any other type throws ClassCastException
                        // on the looper thread, outside the try block.
                        CryptoInfoHolder holder = (CryptoInfoHolder) msg.obj;
                        payload = holder;
                        int bufferIndex = holder.index;
                        int size = holder.size;
                        long timeUs = holder.presentationTimeUs;
                        int flags = holder.flags;
                        try {
                            // The offset is always 0, and the holder supplies index, size,
                            // timestamp and flags. A RuntimeException from the codec is recorded
                            // instead of propagated, so the looper keeps running and the caller
                            // can check pendingError later.
                            instance.codec.queueInputBuffer(bufferIndex, 0, size, timeUs, flags);
                        } catch (RuntimeException ex) {
                            AtomicReference error = instance.pendingError;
                            // Keeps only the first recorded error.
                            while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        }
                        break;
                    }
                    case 2: {
                        CryptoInfoHolder holder = (CryptoInfoHolder) msg.obj;
                        payload = holder;
                        int bufferIndex = holder.index;
                        android.media.MediaCodec.CryptoInfo cryptoInfo = holder.cryptoInfo;
                        long timeUs = holder.presentationTimeUs;
                        int flags = holder.flags;
                        try {
                            // From API 31 the secure queue call is made without a lock. On older
                            // releases, every such call made here is serialized on the shared
                            // AsyncMediaCodec.poolLock across all instances.
                            if (Build.VERSION.SDK_INT >= 31) {
                                instance.codec.queueSecureInputBuffer(bufferIndex, 0, cryptoInfo, timeUs, flags);
                            } else {
                                synchronized (AsyncMediaCodec.poolLock) {
                                    instance.codec.queueSecureInputBuffer(bufferIndex, 0, cryptoInfo, timeUs, flags);
                                }
                            }
                        } catch (RuntimeException ex) {
                            AtomicReference error = instance.pendingError;
                            while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        }
                        break;
                    }
                    case 3: {
                        // The looper handles messages in order, so for messages queued normally,
                        // completion opens only after every message queued before it has been
                        // handled.
                        instance.completion.open();
                        break;
                    }
                    case 4: {
                        Bundle params = (Bundle) msg.obj;
                        try {
                            instance.codec.setParameters(params);
                        } catch (RuntimeException ex) {
                            AtomicReference error = instance.pendingError;
                            while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        }
                        break;
                    }
                    default: {
                        // An unknown command is recorded as an IllegalStateException whose message
                        // is the command number; for example, what 7 gives the message "7".
                        // Nothing is returned to the pool.
                        AtomicReference error = instance.pendingError;
                        IllegalStateException ex = new IllegalStateException(String.valueOf(command));
                        while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        break;
                    }
                }
                if (payload != null) {
                    ArrayDeque pool = AsyncMediaCodec.pool;
                    // The pool is static and reached from other threads, so additions are
                    // synchronized on the pool itself. The holder goes back even when queuing
                    // failed.
                    synchronized (pool) {
                        pool.add(payload);
                    }
                }
            }
            break;
            case 1: {
                // AudioEventListener handler
                int what = msg.what;
                // Messages with any other what value are ignored, and obj must be an AudioEvent.
                if (what == 1) {
                    ((AudioEventListener) this.target).onEvent((AudioEvent) msg.obj);
                }
            }
            break;
            case 2: {
                // BasePreferenceFragment handler
                if (msg.what == 1) {
                    PreferenceFragmentCompat frag = (PreferenceFragmentCompat) this.target;
                    PreferenceGroup root = frag.getPreferenceScreen();
                    // With no root group, nothing is rebuilt. The adapter is set before the root
                    // is attached.
                    if (root != null) {
                        // A fresh adapter is built from the current root each time, replacing
                        // whatever the list showed before.
                        frag.getListView().setAdapter(new PreferenceGroupAdapter(root));
                        root.onAttached();
                    }
                }
            }
            break;
            default: {
                // Mirrors the kind 0 branch with InputBufferInfoCompat holders. The differences
                // are that secure buffers are always queued under CodecControllerCompat.poolLock,
                // whatever the API level, and that completion is released with signal().
                CodecControllerCompat instance = (CodecControllerCompat) this.target;
                int command = msg.what;
                Object payload = null;
                switch (command) {
                    case 1: {
                        InputBufferInfoCompat holder = (InputBufferInfoCompat) msg.obj;
                        payload = holder;
                        int bufferIndex = holder.index;
                        int size = holder.size;
                        long timeUs = holder.presentationTimeUs;
                        int flags = holder.flags;
                        try {
                            instance.codec.queueInputBuffer(bufferIndex, 0, size, timeUs, flags);
                        } catch (RuntimeException ex) {
                            AtomicReference error = instance.pendingError;
                            while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        }
                        break;
                    }
                    case 2: {
                        InputBufferInfoCompat holder = (InputBufferInfoCompat) msg.obj;
                        payload = holder;
                        int bufferIndex = holder.index;
                        android.media.MediaCodec.CryptoInfo cryptoInfo = holder.cryptoInfo;
                        long timeUs = holder.presentationTimeUs;
                        int flags = holder.flags;
                        try {
                            synchronized (CodecControllerCompat.poolLock) {
                                instance.codec.queueSecureInputBuffer(bufferIndex, 0, cryptoInfo, timeUs, flags);
                            }
                        } catch (RuntimeException ex) {
                            AtomicReference error = instance.pendingError;
                            while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        }
                        break;
                    }
                    case 3: {
                        instance.completion.signal();
                        break;
                    }
                    case 4: {
                        Bundle params = (Bundle) msg.obj;
                        try {
                            instance.codec.setParameters(params);
                        } catch (RuntimeException ex) {
                            AtomicReference error = instance.pendingError;
                            while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        }
                        break;
                    }
                    default: {
                        AtomicReference error = instance.pendingError;
                        IllegalStateException ex = new IllegalStateException(String.valueOf(command));
                        while (!error.compareAndSet(null, ex) && error.get() == null) {}
                        break;
                    }
                }
                if (payload != null) {
                    // Holders go back to CodecControllerCompat.pool rather than the pool used by
                    // kind 0.
                    ArrayDeque pool = CodecControllerCompat.pool;
                    synchronized (pool) {
                        pool.add(payload);
                    }
                }
            }
            break;
        }
    }
}
