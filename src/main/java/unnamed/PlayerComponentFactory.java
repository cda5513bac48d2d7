package unnamed;

import android.os.Handler;

import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;

public final class PlayerComponentFactory
  extends ComponentFactory
{
    public final MultiPlayer controller;
    
    public PlayerComponentFactory(MultiPlayer player, MusicService context) {
        super(context);
        this.controller = player;
    }
    
    @Override
    public final void addComponents(MusicService context, MediaPlayer2 player, Handler handler, PlaybackState4 state, ArrayList list) {
        AudioErrorListener audioErrorListener = new AudioErrorListener(this.controller);
        DelegatingListener listener = new DelegatingListener(7, context);
        list.add(new MusicServiceController(context, listener, handler, audioErrorListener, player));
    }
    
    @Override
    public final MediaPlayer2 createPlayer(MusicService context) {
        // The controller's extra must be an ExtraSource, or this cast throws. It becomes the only
        // child of the concatenating source.
        MediaSource[] source = { (ExtraSource) this.controller.extra };
        PlayerBuilder builder = new PlayerBuilder(context);
        builder.mediaSource = new ConcatenatingSource(source);
        MediaPlayer2 player = builder.build();
        // Attached after build, so the controller receives this player's events.
        player.listener = new PlayerEventListener(this.controller);
        return player;
    }
}
