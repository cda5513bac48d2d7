package unnamed;

import android.media.MediaCodec;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The state a CodecHandler of kind 3 works on: the codec whose input it queues, the first error
 * met (for the caller to throw), the completion a flush waits on, and the shared pool of input
 * holders with its lock.
 */
public final class CodecControllerCompat {
    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object poolLock = new Object();
    public final MediaCodec codec;
    public final AtomicReference pendingError = new AtomicReference();
    public final CompletionFlag completion = new CompletionFlag();

    public CodecControllerCompat(MediaCodec codec) {
        this.codec = codec;
    }
}
