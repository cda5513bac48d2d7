/*
 * Reports audio renderer failures and underruns as debug toasts. Each of the three callbacks
 * ignores its arguments and instead reads the current position and duration from the MultiPlayer's
 * delegate, cast to a Player, so the message shows where playback stood when the event arrived.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import java.lang.ref.WeakReference;

public final class AudioErrorListener implements AudioRendererEventListener {
	public final MultiPlayer multiPlayer;

	public AudioErrorListener(MultiPlayer multiPlayer) {
		this.multiPlayer=multiPlayer;
	}

	@Override
	public final void onAudioCodecError(Exception e) {
		// The context comes from the player's sink field as a weak reference; once that has been
		// cleared, get() yields null and the toast helper receives null.
		GuiUtil.showDebugToast((Context) ((WeakReference) multiPlayer.sink).get(),"onAudioSinkError Pos "+((Player)multiPlayer.delegate).getCurrentPosition() + "" + ((Player)multiPlayer.delegate).getDuration() + "");
	}

	@Override
	public final void onAudioSinkError(Exception e) {
		GuiUtil.showDebugToast((Context) ((WeakReference) multiPlayer.sink).get(),"onAudioCodecError Pos "+((Player)multiPlayer.delegate).getCurrentPosition() + "" + ((Player)multiPlayer.delegate).getDuration() + "");
	}

	@Override
	public final void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
		GuiUtil.showDebugToast((Context) ((WeakReference) multiPlayer.sink).get(),"onAudioUnderrun Pos "+((Player)multiPlayer.delegate).getCurrentPosition() + "" + ((Player)multiPlayer.delegate).getDuration() + "");
	}
}
