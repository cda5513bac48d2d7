package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Adds nothing to MediaCodecAudioRenderer; every argument goes straight to its constructor, with
 * the default codec selector and no decoder fallback.
 */
public final class MusicServiceController extends MediaCodecAudioRenderer {

    public MusicServiceController(MusicService service, MediaCodecAdapter.Factory converter, Handler handler, AudioRendererEventListener pel, AudioSink cb) {
        super(service, converter, MediaCodecSelector.DEFAULT, false, handler, pel, cb);
    }
}
