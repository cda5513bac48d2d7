package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Adds nothing to MediaCodecAudioRenderer; every argument goes straight to its constructor.
 */
public final class MusicServiceController extends MediaCodecAudioRenderer {

    public MusicServiceController(MusicService service, MediaCodecSelector converter, Handler handler, AudioRendererEventListener pel, AudioSink cb) {
        super(service, converter, handler, pel, cb);
    }
}
