/*
 * Customizes media3 renderer creation for a MultiPlayer. DefaultRenderersFactory builds the audio
 * sink through buildAudioSink and passes it as the sink argument to buildAudioRenderers, which
 * here adds a single MusicServiceController in place of the default audio renderer. Sink events
 * and renderer errors are both routed to the same MultiPlayer through PlayerEventListener and
 * AudioErrorListener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;

public final class PlayerComponentFactory
  extends DefaultRenderersFactory
{
    public final MultiPlayer controller;
    
    /**
     * The context must be the MusicService itself, because buildAudioRenderers casts the context
     * the parent hands it back to MusicService.
     */
    public PlayerComponentFactory(MultiPlayer player, MusicService context) {
        super(context);
        this.controller = player;
    }
    
    @Override
    protected final void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector selector, boolean enableDecoderFallback, AudioSink player, Handler handler, AudioRendererEventListener state, ArrayList<Renderer> list) {
        // Super is not called, so this controller is the only audio renderer in the list.
        AudioErrorListener audioErrorListener = new AudioErrorListener(this.controller);
        MediaCodecAdapter.Factory listener = getCodecAdapterFactory();
        list.add(new MusicServiceController((MusicService) context, listener, handler, audioErrorListener, player));
    }
    
    @Override
    protected final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        // The controller's extra must be an AudioProcessor, or this cast throws. It becomes the only
        // processor of the sink's chain.
        AudioProcessor[] source = { (AudioProcessor) this.controller.extra };
        DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(context);
        builder.setAudioProcessors(source);
        DefaultAudioSink player = builder.build();
        player.setListener(new PlayerEventListener(this.controller));
        return player;
    }
}
