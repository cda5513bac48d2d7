/*
 * Wraps an IllegalStateException from a media decoder in a playback exception. The message names
 * the codec, or reads "null" when no codec info is given.
 */
package unnamed;

import android.media.MediaCodec;

public class DecoderFailedException extends PlaybackDecoderException {
    public final int errorCode;

    public DecoderFailedException(IllegalStateException illegalStateException, CodecInfo codecInfo) {
        super("Decoder failed: ".concat(String.valueOf(codecInfo == null ? null : codecInfo.name)), illegalStateException);
        boolean isCodecException = illegalStateException instanceof MediaCodec.CodecException;
        if (isCodecException) {
            ((MediaCodec.CodecException) illegalStateException).getDiagnosticInfo();
        }
        // Keeps the platform codec error code when the cause is a MediaCodec.CodecException, and 0
        // for any other IllegalStateException.
        errorCode = isCodecException ? ((MediaCodec.CodecException) illegalStateException).getErrorCode() : 0;
    }
}
