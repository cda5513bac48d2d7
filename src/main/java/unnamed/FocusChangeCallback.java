package unnamed;

import android.media.AudioManager;

import com.calvirio.hifiapps.player.MusicService;

/** Audio focus listener of the music service: each change goes to the playback handler as message 6. */
public final class FocusChangeCallback implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusChangeCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        MusicService service = (MusicService) owner;
        service.playbackHandler.obtainMessage(6, focusChange, 0).sendToTarget();
    }
}
