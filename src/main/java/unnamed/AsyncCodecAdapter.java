package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * A MediaCodec whose callbacks arrive on their own handler thread and whose input goes through a
 * buffer enqueuer (AudioSink). configure starts the callback thread and configures the codec.
 */
public final class AsyncCodecAdapter implements CodecAdapter {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final AudioSink enqueuer;
    public final MultiHolder callback;
    public boolean configured;

    public AsyncCodecAdapter(MediaCodec codec, HandlerThread callbackThread, AudioSink enqueuer, MultiHolder callback) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
        this.callback = callback;
    }

    public static void configure(AsyncCodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.callbackThread.start();
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.configured = true;
    }

    @Override
    public void release() {
        try {
            if (configured) {
                enqueuer.shutdown();
            }
        } finally {
            codec.release();
            callbackThread.quit();
        }
    }
}
