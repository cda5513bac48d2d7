/*
 * Creates a MediaCodec from the codec info's name, configures it with the settings' format,
 * surface and crypto, and wraps it in a SyncAdapter.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/** Makes a synchronous codec adapter: the codec is created by name and configured, nothing else. */
public final class FallbackConverter implements Converter {
    public final int kind;

    public FallbackConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public CodecAdapter convert(ClientSettings settings) throws IOException {
        MediaCodec codec = MediaCodec.createByCodecName(((CodecInfo) settings.codecInfo).name);
        try {
            // Flags 0 configures the codec as a decoder rather than an encoder.
            codec.configure((MediaFormat) settings.mediaFormat, (Surface) settings.surface, (MediaCrypto) settings.crypto, 0);
            return new SyncAdapter(codec);
        } catch (RuntimeException e) {
            // A failed configure releases the codec before rethrowing, so no configured-less codec
            // is left open. A failure to create the codec throws IOException before this point.
            codec.release();
            throw e;
        }
    }

    /** A codec used from the caller's thread. */
    public static final class SyncAdapter implements CodecAdapter {
        public final MediaCodec codec;

        public SyncAdapter(MediaCodec codec) {
            this.codec = codec;
        }

        @Override
        public void release() {
            codec.release();
        }
    }
}
